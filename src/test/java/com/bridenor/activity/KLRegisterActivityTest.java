/*
 * Walks phone registration from the login screen's register link. It checks the agreement link and
 * asks for an SMS code, then registers with the code ChannelAccounts recorded. It returns to the
 * same login screen and logs in with the filled-in account. The login screen is kept as a
 * controller so it can be paused and resumed.
 */
package com.bridenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.ChannelAccounts;
import standin.GamePage;
import standin.StandInServer;

/** Register by phone with the SMS code from the login screen's link; the login screen then holds the new account. */
@RunWith(RobolectricTestRunner.class)
public class KLRegisterActivityTest {

    @Test
    public void phoneRegisterWithTheSmsCodeFillsTheLoginScreen() throws Exception {
        GamePage.open();
        ActivityController<KLLoginActivity> loginScreen = Robolectric.buildActivity(KLLoginActivity.class).setup();
        KLLoginActivity login = loginScreen.get();
        AppHost.tap(login, "kl_register");
        // The register screen opens with exactly the intent the login screen started, so any
        // extras it set are kept.
        KLRegisterActivity register = BridenorScreens.open(KLRegisterActivity.class, AppHost.startedIntent(KLRegisterActivity.class));

        // the agreement link opens the page the init reply named
        AppHost.tap(register, "usrtagreement");
        assertEquals("https://sdkserver.example/h5/agree", AppHost.startedIntent(KLUserinfoActivity.class).getStringExtra("url"));

        AppHost.type(register, "kl_edit_iphone", "13900000030");
        AppHost.tap(register, "kl_codebt");
        // Waits until ChannelAccounts holds a code for the number.
        assertTrue(AppHost.runUntil(() -> ChannelAccounts.lastSms("13900000030") != null));
        AppHost.type(register, "kl_edit_cord", ChannelAccounts.lastSms("13900000030"));
        AppHost.type(register, "kl_edit_password2", "pass3030");
        AppHost.tap(register, "kl_phoneregister");
        assertTrue(AppHost.runUntil(register::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000030", ChannelAccounts.find("13900000030").mobile);

        // back on the login screen: the new account is filled in and logs in
        loginScreen.pause().resume();
        assertEquals("13900000030", AppHost.text(login, "kl_edit_user"));
        assertEquals("pass3030", AppHost.text(login, "kl_edit_pwd"));
        AppHost.tap(login, "kl_login");
        assertTrue(AppHost.runUntil(login::isFinishing));
        // Exactly one login request shows the tap reached the server once.
        assertEquals(1, StandInServer.requests("sdkserver.example", "/Api/Common/Login").size());
    }
}
