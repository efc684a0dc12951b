/*
 * Walks one payment through the moke channel. A registered account logs in through the page and
 * hands its user info back. The page's onPay order opens the channel's pay screen, and choosing
 * Alipay opens the pay web page. Closing that page returns a result to the pay screen and then ret
 * 1 to the page. Along the way the test checks the fusion and channel order requests for amount,
 * pay type, uid and the game's order id.
 */
package com.soldevan.sdk.union.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.prilerel.activity.KLLoginActivity;
import com.prilerel.activity.KLPaymentActivity;
import com.prilerel.activity.KLpayWebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.ChannelAccounts;
import standin.GamePage;
import standin.StandInServer;

/** The page's pay -> union order -> fusion order -> the channel's pay screen and pay page -> closed -> pay ret 1. */
@RunWith(RobolectricTestRunner.class)
public class MokePayTest {

    @Test
    public void payScreenAndPayPageThenClosingAnswersThePage() throws Exception {
        ChannelAccounts.register("moke25", "pass2525");
        GamePage.open();
        GamePage.call(js -> js.onLogin());
        MokeChannel.logIn(AppHost.started(KLLoginActivity.class), "moke25", "pass2525");
        String code = GamePage.answer("login").getString("authorize_code");
        GamePage.call(js -> js.getUserInfo(code));
        JSONObject user = GamePage.answer("user_info");
        // Handing the user info back through onLoginRsp gives another user_info answer, which must
        // carry ret 1.
        GamePage.call(js -> js.onLoginRsp(user.toString()));
        assertEquals(1, GamePage.answer("user_info").getInt("ret"));

        GamePage.call(js -> js.onPay("{\"cp_order_id\":\"cp25\",\"role_id\":\"r25\",\"role_name\":\"hero\",\"server_id\":\"s1\","
                + "\"amount\":\"600\",\"rate\":\"10\",\"product_desc\":\"60元宝\",\"product_id\":\"p60\",\"product_name\":\"元宝\","
                + "\"notify_url\":\"https://game.example/notify\"}"));
        KLPaymentActivity pay = AppHost.started(KLPaymentActivity.class);
        ListView methods = (ListView) AppHost.view(pay, "kl_paylist");
        // The method list is filled later, so the test waits for its adapter; the loop then finds
        // Alipay by its label, so the test does not depend on row order.
        assertTrue(AppHost.runUntil(() -> methods.getAdapter() != null));
        int alipay = 0;
        while (!"支付宝".equals(methods.getAdapter().getItem(alipay))) {
            alipay++;
        }
        methods.performItemClick(null, alipay, alipay);

        // the pay page of the channel's order for the fusion order of the union order, 6 yuan by Alipay
        KLpayWebActivity page = AppHost.started(KLpayWebActivity.class);
        StandInServer.Request fusion = StandInServer.requests("sdkserver.example", "/Api/Member/FusionPay").get(0);
        StandInServer.Request order = StandInServer.requests("api.gamesdk.example", "/Api/Member/CenterToPay").get(0);
        // The order's amount 600 is expected as 6 at both the fusion and the channel server, the 6
        // yuan named above. The game's cp_order_id cp25 must reappear as cp_trade_no in the
        // order_data sent to /api/request/48.
        assertEquals("6", fusion.param("amount"));
        assertEquals("alipay", order.param("paychar"));
        assertEquals("6", order.param("amount"));
        assertEquals(ChannelAccounts.find("moke25").uid, order.param("uid"));
        assertTrue(new JSONObject(StandInServer.requests("ipay.sdkhost.example", "/api/request/48").get(0).param("order_data"))
                .getString("cp_trade_no").equals("cp25"));
        WebView web = (WebView) AppHost.view(page, "kl_paywebview");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.gamesdk.example/Pay/Page?billno="));

        AppHost.tap(page, "kl_paywebclose");
        // Robolectric does not pass one activity's result to another, so the pay page's result
        // intent is delivered to the pay screen by hand before its status text is read.
        shadowOf(pay).receiveResult(page.getIntent(), Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertEquals("支付结果请查看订单记录", ((TextView) AppHost.view(pay, "kl_paystatus")).getText().toString());
        AppHost.tap(pay, "kl_payclose");
        JSONObject answer = GamePage.answer("pay");
        assertEquals(1, answer.getInt("ret"));
    }
}
