/*
 * Walks the password reset from the own login screen. The account is seeded with a phone number,
 * and the reset form sends an SMS code to it. The test reads that code back from UserServer and
 * submits it with a new password. The form then returns to the login screen with the name filled
 * in. Logging in there with the new password must answer the pending action 33 callback with code
 * 0 and the account's name.
 */
package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldevan.h5sdk.ui.GameWebViewActivity;
import com.soldevan.sdk.union.UnionSDK;
import com.soldevan.sdk.union.ui.res.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.UserServer;

/** The forgotten password is reset by SMS code; login with the new one works. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    @Test
    public void resetPasswordThenLogin() throws Exception {
        UserServer.account("player03", "oldpass03", "13800000003");
        GameWebViewActivity game = OwnScreens.launch();

        OwnScreens.Result login = new OwnScreens.Result();
        UnionSDK.getInstance().invokeAction(game, 33, null, login);
        // AppHost.started fetches the container that the invoke just launched. Every later tap and
        // type goes to this same instance, because the reset form and the login screen both live
        // in it.
        ActivityContainer container = AppHost.started(ActivityContainer.class);
        AppHost.tap(container, "soldevan_login_btn_forget");
        AppHost.type(container, "soldevan_tel_form_et_tel", "13800000003");
        AppHost.tap(container, "soldevan_tel_form_btn_code");
        // The code is sent in the background, so the test polls until UserServer has recorded an
        // SMS for the number before reading it.
        assertTrue(AppHost.runUntil(() -> UserServer.lastSms("13800000003") != null));
        AppHost.type(container, "soldevan_tel_form_et_code", UserServer.lastSms("13800000003"));
        AppHost.type(container, "soldevan_tel_form_et_pwd", "newpass03");
        AppHost.tap(container, "soldevan_tel_form_btn_submit");

        // back on the login screen with the account filled in
        assertTrue(AppHost.runUntil(() -> container.findViewById(UIManager.getID(container, "soldevan_login_et_name")) != null));
        assertEquals("player03", AppHost.text(container, "soldevan_login_et_name"));
        AppHost.type(container, "soldevan_login_et_pwd", "newpass03");
        AppHost.tap(container, "soldevan_login_btn_login");
        // The Result given to the action 33 invoke is the one that gets answered. await fails with
        // "no answer" if its code stays null.
        OwnScreens.await(login);
        assertEquals(Integer.valueOf(0), login.code);
        assertEquals("player03", login.data.getString("user_name"));
    }
}
