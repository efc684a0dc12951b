package com.soldevan.h5sdk.ui;

import static org.junit.Assert.assertEquals;

import com.soldevan.sdk.union.account.UserInfo;
import com.soldevan.sdk.union.account.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GamePage;

/** The game checks its login with the SDK's servers and reports it back. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckTest {

    @Test
    public void unknownCodeFailsAndTheReportedTokenIsKept() throws Exception {
        GameWebViewActivity game = GamePage.open();

        GamePage.call(js -> js.getUserInfo("not-a-code"));
        assertEquals(0, GamePage.answer("user_info").getInt("ret"));

        // a token of the form tok#uid carries the uid
        GamePage.call(js -> js.onLoginRsp("{\"content\":{\"user_id\":\"111\",\"access_token\":\"tokA#222\"}}"));
        assertEquals(1, GamePage.answer("user_info").getInt("ret"));
        UserInfo user = UserManager.getInstance().getUserInfo();
        assertEquals("222", user.getUid());
        assertEquals("tokA", user.getAccessToken());
        assertEquals("tokA", UserManager.getInstance().getLoginToken(game, "token"));

        // a report without the token is answered as a failed check
        GamePage.call(js -> js.onLoginRsp("{\"user_id\":\"333\"}"));
        assertEquals(0, GamePage.answer("user_info").getInt("ret"));
        assertEquals("tokA", UserManager.getInstance().getLoginToken(game, "token"));
    }
}
