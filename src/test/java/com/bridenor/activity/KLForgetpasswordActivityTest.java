/*
 * Drives the forgotten-password screen against ChannelAccounts. It requests an SMS code, enters
 * the code ChannelAccounts recorded and resets. It then logs in with the password shown in the
 * closing toast.
 */
package com.bridenor.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.ChannelAccounts;
import standin.GamePage;

/** The forgotten-password screen: the SMS code, the reset, and the password the server tells logs in. */
@RunWith(RobolectricTestRunner.class)
public class KLForgetpasswordActivityTest {

    @Test
    public void resetWithTheSmsCodeGivesAPasswordThatLogsIn() throws Exception {
        ChannelAccounts.register("13900000031", "forgotten");
        GamePage.open();
        KLForgetpasswordActivity reset = BridenorScreens.open(KLForgetpasswordActivity.class);

        AppHost.type(reset, "kl_edit_changeiphone", "13900000031");
        AppHost.tap(reset, "kl_changecodebt");
        // Waits for the sent toast before reading the code, so lastSms has one to give.
        assertTrue(AppHost.runUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        AppHost.type(reset, "kl_edit_changecord", ChannelAccounts.lastSms("13900000031"));
        AppHost.tap(reset, "kl_changepassword");
        assertTrue(AppHost.runUntil(reset::isFinishing));
        String told = ShadowToast.getTextOfLatestToast();
        assertTrue(told, told.startsWith("密码已重置，新密码："));

        // The new password is whatever follows the full-width colon: 密码已重置，新密码：abc123 gives
        // abc123.
        BridenorScreens.logIn(BridenorScreens.open(KLLoginActivity.class), "13900000031", told.substring(told.indexOf('：') + 1));
    }
}
