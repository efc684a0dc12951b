/*
 * Signs up twice in one app run. The first sign-up submits the offered name unchanged, with no
 * password typed, and the action 33 callback must return that same name. That account is then
 * stored, so the second action 33 opens the auto-login screen. The test taps
 * soldevan_auto_login_btn_as there to reach the login screen, and from it the phone sign-up form.
 */
package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soldevan.h5sdk.ui.GameWebViewActivity;
import com.soldevan.sdk.union.UnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.UserServer;

/** Account sign-up with the quick sign-up info, then phone sign-up with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void accountAndPhoneSignUpLogIn() throws Exception {
        GameWebViewActivity game = OwnScreens.launch();

        OwnScreens.Result first = new OwnScreens.Result();
        UnionSDK.getInstance().invokeAction(game, 33, null, first);
        ActivityContainer container = AppHost.started(ActivityContainer.class);
        AppHost.tap(container, "soldevan_login_btn_sign_up");
        // The offered name arrives after the page opens, so the test waits until the field is not
        // empty before reading it.
        assertTrue(AppHost.runUntil(() -> !AppHost.text(container, "soldevan_sign_up_et_name").isEmpty()));
        String offered = AppHost.text(container, "soldevan_sign_up_et_name");
        // Submit is tapped with nothing typed, so the quick sign-up info is accepted as it stands.
        AppHost.tap(container, "soldevan_sign_up_btn_submit");
        OwnScreens.await(first);
        assertEquals(Integer.valueOf(0), first.code);
        assertEquals(offered, first.data.getString("user_name"));

        // the stored account would log in by itself: the user switches to phone sign-up
        OwnScreens.Result second = new OwnScreens.Result();
        UnionSDK.getInstance().invokeAction(game, 33, null, second);
        ActivityContainer again = AppHost.started(ActivityContainer.class);
        AppHost.tap(again, "soldevan_auto_login_btn_as");
        AppHost.tap(again, "soldevan_login_btn_tel_sign_up");
        AppHost.type(again, "soldevan_tel_form_et_tel", "13800000001");
        AppHost.tap(again, "soldevan_tel_form_btn_code");
        assertTrue(AppHost.runUntil(() -> UserServer.lastSms("13800000001") != null));
        AppHost.type(again, "soldevan_tel_form_et_code", UserServer.lastSms("13800000001"));
        AppHost.type(again, "soldevan_tel_form_et_pwd", "secret01");
        AppHost.tap(again, "soldevan_tel_form_btn_submit");
        OwnScreens.await(second);
        assertEquals(Integer.valueOf(0), second.code);
        // A phone sign-up answers with the phone number as the user name.
        assertEquals("13800000001", second.data.getString("user_name"));
    }
}
