package com.bridenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.ChannelAccounts;
import standin.GamePage;
import standin.StandInServer;

/** The login screen's quick login makes a guest account, logs it in and gives the game its login. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    @Test
    public void quickLoginRegistersAGuestAndLogsItIn() throws Exception {
        GamePage.open();
        GamePage.call(js -> js.onLogin());
        AppHost.startedIntent(com.prilerel.activity.KLLoginActivity.class);
        KLLoginActivity login = BridenorScreens.open(KLLoginActivity.class);

        AppHost.tap(login, "kl_directly");
        assertTrue(AppHost.runUntil(login::isFinishing));
        assertEquals("1", StandInServer.requests("sdkserver.example", "/Api/Common/Register").get(0).param("visitor"));
        JSONObject answer = GamePage.answer("login");
        assertEquals(1, answer.getInt("ret"));
        GamePage.call(js -> js.getUserInfo(answer.optString("authorize_code")));
        // the guest account the server made, logged in with the name and password it handed out
        String guest = StandInServer.requests("sdkserver.example", "/Api/Common/Login").get(0).param("uname");
        assertEquals(ChannelAccounts.find(guest).uid, GamePage.answer("user_info").getString("user_id"));
    }
}
