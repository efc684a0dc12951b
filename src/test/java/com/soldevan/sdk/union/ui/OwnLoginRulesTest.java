/*
 * Drives one login container through four refused attempts in turn: an empty password, a wrong
 * password, a sign-up with an existing name, and a phone sign-up with a wrong SMS code. Each
 * refusal is recognised by the text of the latest toast. Every step reuses the same container,
 * reaching the screens by tapping between them. At the end the login Result must still be
 * unanswered and the container still open.
 */
package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.soldevan.h5sdk.ui.GameWebViewActivity;
import com.soldevan.sdk.union.UnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.StandInServer;
import standin.UserServer;

/** The rules of the own screens: each refusal shows its reason and leaves the screen open. */
@RunWith(RobolectricTestRunner.class)
public class OwnLoginRulesTest {

    /**
     * StandInServer records requests per host and path. The first check reads /oauth/authorize on
     * this host to prove the empty-password attempt sent nothing.
     */
    private static final String HOST = "ioauth.sdkhost.example";

    @Test
    public void refusalsKeepTheScreenOpen() throws Exception {
        UserServer.account("player02", "secret02", "");
        GameWebViewActivity game = OwnScreens.launch();
        OwnScreens.Result login = new OwnScreens.Result();
        UnionSDK.getInstance().invokeAction(game, 33, null, login);
        ActivityContainer container = AppHost.started(ActivityContainer.class);

        // the empty password Validator refuses: nothing is sent
        AppHost.type(container, "soldevan_login_et_name", "player02");
        AppHost.tap(container, "soldevan_login_btn_login");
        // The toast is checked at once, without runUntil, and the next line shows no request was
        // made, so this refusal happens before any network call.
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.requests(HOST, "/oauth/authorize").isEmpty());

        // wrong password
        AppHost.type(container, "soldevan_login_et_pwd", "wrong");
        AppHost.tap(container, "soldevan_login_btn_login");
        // A wrong password is refused from the server's answer, which comes back later, so the
        // toast is polled for.
        assertTrue(AppHost.runUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));

        // taken account
        AppHost.tap(container, "soldevan_login_btn_sign_up");
        // The sign-up page fills its name field after opening. Waiting for that before typing
        // keeps the fill from landing after the typed name.
        assertTrue(AppHost.runUntil(() -> !AppHost.text(container, "soldevan_sign_up_et_name").isEmpty()));
        AppHost.type(container, "soldevan_sign_up_et_name", "player02");
        AppHost.type(container, "soldevan_sign_up_et_pwd", "secret02");
        AppHost.tap(container, "soldevan_sign_up_btn_submit");
        assertTrue(AppHost.runUntil(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast())));

        // wrong SMS code
        AppHost.tap(container, "soldevan_sign_up_btn_back");
        AppHost.tap(container, "soldevan_login_btn_tel_sign_up");
        AppHost.type(container, "soldevan_tel_form_et_tel", "13800000002");
        AppHost.tap(container, "soldevan_tel_form_btn_code");
        assertTrue(AppHost.runUntil(() -> UserServer.lastSms("13800000002") != null));
        // Picks a code certain to differ from the one sent: "111111" if the SMS happened to be
        // "000000", otherwise "000000".
        AppHost.type(container, "soldevan_tel_form_et_code", "000000".equals(UserServer.lastSms("13800000002")) ? "111111" : "000000");
        AppHost.type(container, "soldevan_tel_form_et_pwd", "secret03");
        AppHost.tap(container, "soldevan_tel_form_btn_submit");
        assertTrue(AppHost.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));

        // A null code means no refusal answered the pending action 33 callback.
        assertNull(login.code);
        assertFalse(container.isFinishing());
    }
}
