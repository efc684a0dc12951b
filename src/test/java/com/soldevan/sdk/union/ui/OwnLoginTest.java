/*
 * Follows one account from a cancelled login to an automatic one. The page's onLogin opens the
 * login screen, and back answers it with ret 2. A manual login through action 33 then stores the
 * account and returns an authorize code. The page exchanges that code with getUserInfo and reports
 * the result through onLoginRsp. Afterwards the next onLogin shows the auto-login screen and
 * answers ret 1 with a non-empty code, after exactly one /oauth/tokenAuthorize request.
 */
package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soldevan.h5sdk.ui.GameWebViewActivity;
import com.soldevan.sdk.union.UnionSDK;
import com.soldevan.sdk.union.account.UserManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.GamePage;
import standin.StandInServer;
import standin.UserServer;
import standin.AppHost;

/** The own login screen; back cancels; the stored account then logs in by itself. */
@RunWith(RobolectricTestRunner.class)
public class OwnLoginTest {

    @Test
    public void loginStoresTheAccountWhichThenLogsInByItself() throws Exception {
        UserServer.account("player01", "secret01", "");
        GameWebViewActivity game = OwnScreens.launch();

        GamePage.call(js -> js.onLogin());
        AppHost.started(ActivityContainer.class).onBackPressed();
        // Cancelling with back answers the page's login with ret 2 instead of leaving it
        // unanswered.
        assertEquals(2, GamePage.answer("login").getInt("ret"));

        OwnScreens.Result login = new OwnScreens.Result();
        UnionSDK.getInstance().invokeAction(game, 33, null, login);
        ActivityContainer container = AppHost.started(ActivityContainer.class);
        AppHost.type(container, "soldevan_login_et_name", "player01");
        AppHost.type(container, "soldevan_login_et_pwd", "secret01");
        AppHost.tap(container, "soldevan_login_btn_login");
        OwnScreens.await(login);
        assertEquals(Integer.valueOf(0), login.code);
        assertEquals("player01", login.data.getString("user_name"));
        // The callback data carries the password as well as the name and the authorize code.
        assertEquals("secret01", login.data.getString("password"));
        assertTrue(container.isFinishing());
        // The stored account read back here is the one the later onLogin logs in with by itself.
        assertEquals("player01", UserManager.getInstance().getStoredUSerInfo(game).getString("user_name"));

        // the game checks the code with its server and reports the login: the SDK keeps the token
        String code = login.data.getString("authorize_code");
        GamePage.call(js -> js.getUserInfo(code));
        JSONObject user = GamePage.answer("user_info");
        assertEquals(1, user.getInt("ret"));
        GamePage.call(js -> js.onLoginRsp(user.toString()));
        // Reporting the login answers under the same user_info key, again with ret 1.
        assertEquals(1, GamePage.answer("user_info").getInt("ret"));

        // next time the stored account logs in by itself, with the token
        GamePage.call(js -> js.onLogin());
        ActivityContainer auto = AppHost.started(ActivityContainer.class);
        assertEquals("正在登录\nplayer01", AppHost.text(auto, "soldevan_auto_login_text"));
        JSONObject again = GamePage.answer("login");
        assertEquals(1, again.getInt("ret"));
        assertFalse(again.getString("authorize_code").isEmpty());
        // The automatic login must make exactly one token request on the same host.
        assertEquals(1, StandInServer.requests("ioauth.sdkhost.example", "/oauth/tokenAuthorize").size());
        assertTrue(auto.isFinishing());
    }
}
