/*
 * Logs one account in through the page, then calls switchingAccount. The login screen that opens
 * is prefilled with the current name rather than logging in by itself. Logging in there with a
 * second account must answer the page under switch_account with ret 1. It must also make
 * UserManager report the new name.
 */
package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertEquals;

import com.soldevan.h5sdk.ui.GameWebViewActivity;
import com.soldevan.sdk.union.UnionSDK;
import com.soldevan.sdk.union.account.UserManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GamePage;
import standin.UserServer;
import standin.AppHost;

/** Switching account opens the login screen (not the stored account) and answers the page. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    @Test
    public void switchLogsInAnotherAccount() throws Exception {
        UserServer.account("player04", "secret04", "");
        UserServer.account("player05", "secret05", "");
        GameWebViewActivity game = OwnScreens.launch();
        GamePage.call(js -> js.onLogin());
        ActivityContainer first = AppHost.started(ActivityContainer.class);
        AppHost.type(first, "soldevan_login_et_name", "player04");
        AppHost.type(first, "soldevan_login_et_pwd", "secret04");
        AppHost.tap(first, "soldevan_login_btn_login");
        assertEquals(1, GamePage.answer("login").getInt("ret"));

        // switchingAccount is called on the SDK directly, not through the page, yet its answer
        // must still reach the page.
        UnionSDK.getInstance().switchingAccount(game);
        ActivityContainer second = AppHost.started(ActivityContainer.class);
        // The prefill shows the plain login screen opened, not the auto-login one. The name is
        // then overwritten with the second account's.
        assertEquals("player04", AppHost.text(second, "soldevan_login_et_name"));
        AppHost.type(second, "soldevan_login_et_name", "player05");
        AppHost.type(second, "soldevan_login_et_pwd", "secret05");
        AppHost.tap(second, "soldevan_login_btn_login");
        JSONObject answer = GamePage.answer("switch_account");
        assertEquals(1, answer.getInt("ret"));
        assertEquals("player05", UserManager.getInstance().getUserInfo().getUserName());
    }
}
