/*
 * Follows a new phone account through the moke channel's screens, starting from the page's login.
 * It registers with an SMS code from ChannelAccounts and opens the agreement page on the way. A
 * password reset then sets a new password in ChannelAccounts and shows it in a toast. A login with
 * that password must answer the page with ret 1.
 */
package com.soldevan.sdk.union.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.prilerel.activity.KLForgetpasswordActivity;
import com.prilerel.activity.KLLoginActivity;
import com.prilerel.activity.KLRegisterActivity;
import com.prilerel.activity.KLUserinfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.ChannelAccounts;
import standin.GamePage;

/** From the channel login a phone registers with its SMS code (the agreement page opens), resets its password, and logs the game in. */
@RunWith(RobolectricTestRunner.class)
public class MokeRegisterTest {

    @Test
    public void registerResetPasswordAndLogIn() throws Exception {
        String phone = "13900000024";
        GamePage.open();
        GamePage.call(js -> js.onLogin());
        KLLoginActivity login = AppHost.started(KLLoginActivity.class);

        AppHost.tap(login, "kl_register");
        KLRegisterActivity register = AppHost.started(KLRegisterActivity.class);
        // The agreement screen opens on top of the register screen; the form below is still typed
        // into the register activity held earlier.
        AppHost.tap(register, "usrtagreement");
        KLUserinfoActivity agreement = AppHost.started(KLUserinfoActivity.class);
        WebView page = (WebView) AppHost.view(agreement, "kl_webview");
        assertEquals("https://api.gamesdk.example/Page/Agreement", shadowOf(page).getLastLoadedUrl());
        AppHost.type(register, "kl_edit_iphone", phone);
        AppHost.tap(register, "kl_codebt");
        assertTrue(AppHost.runUntil(() -> ChannelAccounts.lastSms(phone) != null));
        // The code is whatever ChannelAccounts last sent to this phone, so the test never fixes
        // its own code.
        AppHost.type(register, "kl_edit_cord", ChannelAccounts.lastSms(phone));
        AppHost.type(register, "kl_edit_password2", "first24");
        AppHost.tap(register, "kl_phoneregister");
        assertTrue(AppHost.runUntil(register::isFinishing));

        AppHost.tap(login, "kl_forgetpassword");
        KLForgetpasswordActivity forget = AppHost.started(KLForgetpasswordActivity.class);
        AppHost.type(forget, "kl_edit_changeiphone", phone);
        AppHost.tap(forget, "kl_changecodebt");
        assertTrue(AppHost.runUntil(() -> ChannelAccounts.lastSms(phone) != null));
        AppHost.type(forget, "kl_edit_changecord", ChannelAccounts.lastSms(phone));
        AppHost.tap(forget, "kl_changepassword");
        assertTrue(AppHost.runUntil(forget::isFinishing));
        // The test does not choose the new password: it is read from ChannelAccounts after the
        // reset, and the toast must show exactly that value.
        String newPassword = ChannelAccounts.find(phone).pwd;
        assertEquals("密码已重置，新密码：" + newPassword, ShadowToast.getTextOfLatestToast());

        // The first login screen is still open under the finished register and reset screens, so
        // it is reused for the final login.
        MokeChannel.logIn(login, phone, newPassword);
        assertEquals(1, GamePage.answer("login").getInt("ret"));
    }
}
