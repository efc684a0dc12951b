/*
 * Runs a full login through the page and places a game order. Once StandInServer has seen the
 * FusionPay request, it opens the pay screen by intent. It checks that the screen hands the url to
 * an outside viewer and shows the result dialog's message. It also checks that closing the dialog
 * answers the page's pay call with ret 1.
 */
package com.bridenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bridenor.api.SdkConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHost;
import standin.ChannelAccounts;
import standin.GamePage;
import standin.StandInServer;

/** The pay screen by its intent opens the url outside and shows the result dialog; its close reaches the game's pay as what 2. */
@RunWith(RobolectricTestRunner.class)
public class KLPaymentActivityTest {

    @Test
    public void closingThePayScreenAnswersTheGamesPay() throws Exception {
        ChannelAccounts.register("bn31", "pass3131");
        GamePage.open();
        GamePage.call(js -> js.onLogin());
        BridenorScreens.logIn(BridenorScreens.open(KLLoginActivity.class), "bn31", "pass3131");
        String code = GamePage.answer("login").getString("authorize_code");
        GamePage.call(js -> js.getUserInfo(code));
        JSONObject user = GamePage.answer("user_info");
        // The user_info answer is passed back as the login response; the next user_info answer is
        // the reply to that.
        GamePage.call(js -> js.onLoginRsp(user.toString()));
        assertEquals(1, GamePage.answer("user_info").getInt("ret"));
        // the game's pay: the union order, then BRIDENOR.payment keeps the game's listener and asks the fusion order
        GamePage.call(js -> js.onPay("{\"cp_order_id\":\"cp31\",\"role_id\":\"r31\",\"role_name\":\"hero\",\"server_id\":\"s1\","
                + "\"amount\":\"600\",\"rate\":\"10\",\"product_desc\":\"60元宝\",\"product_id\":\"p60\",\"product_name\":\"元宝\","
                + "\"notify_url\":\"https://game.example/notify\"}"));
        // Waits until the order has reached FusionPay before the pay screen opens.
        assertTrue(AppHost.runUntil(() -> !StandInServer.requests("sdkserver.example", "/Api/Member/FusionPay").isEmpty()));

        String url = "https://sdkserver.example/pay?billno=cp31";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KLPaymentActivity.class).putExtra("url", url);
        BridenorScreens.open(KLPaymentActivity.class, intent);
        Intent browser;
        // Skips started intents up to the first ACTION_VIEW one, the hand-off to the viewer. Other
        // screens started on the way are passed over.
        do {
            browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (browser != null && !Intent.ACTION_VIEW.equals(browser.getAction()));
        assertEquals(url, browser.getDataString());

        Dialog result = ShadowDialog.getLatestDialog();
        TextView message = result.findViewById(SdkConfig.getResourceId(result.getContext(), "kl_result_msg", "id"));
        assertEquals("支付结果请查看订单记录", message.getText().toString());
        // performClick returns true only when a click listener ran, so this also asserts the close
        // button is wired.
        assertTrue(result.findViewById(SdkConfig.getResourceId(result.getContext(), "kl_result_close", "id")).performClick());
        assertEquals(1, GamePage.answer("pay").getInt("ret"));
    }
}
