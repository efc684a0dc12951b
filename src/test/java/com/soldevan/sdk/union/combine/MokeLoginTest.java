package com.soldevan.sdk.union.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.prilerel.activity.KLLoginActivity;
import com.prilerel.init.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHost;
import standin.ChannelAccounts;
import standin.FusionServer;
import standin.GamePage;

/** The page's login opens the channel login; the fusion login and the verify give the page its code; then the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class MokeLoginTest {

    @Test
    public void channelLoginGivesThePageAnAuthorizeCode() throws Exception {
        ChannelAccounts.Account account = ChannelAccounts.register("moke01", "pass0101");
        FusionServer.newVersion = "2.0";
        GamePage.open();

        GamePage.call(js -> js.onLogin());
        MokeChannel.logIn(AppHost.started(KLLoginActivity.class), "moke01", "pass0101");
        JSONObject login = GamePage.answer("login");
        assertEquals(1, login.getInt("ret"));
        // the code the verify server issued is the player's: the page exchanges it for the user id
        GamePage.call(js -> js.getUserInfo(login.optString("authorize_code")));
        assertEquals(account.uid, GamePage.answer("user_info").getString("user_id"));

        // after the login the fusion server's update shows
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog update = ShadowDialog.getLatestDialog();
        TextView content = update.findViewById(AppConfig.getResId(update.getContext(), "content_updata", "id"));
        assertEquals("新版本 2.0", content.getText().toString());
    }
}
