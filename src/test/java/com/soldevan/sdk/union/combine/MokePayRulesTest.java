package com.soldevan.sdk.union.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GamePage;
import standin.GameServer;
import standin.StandInServer;

/** The pay rules: a non-numeric amount, an order the union order server refuses (33), the order server unreachable (36). */
@RunWith(RobolectricTestRunner.class)
public class MokePayRulesTest {

    private static String order(String amount) {
        return "{\"cp_order_id\":\"cp7\",\"role_id\":\"r7\",\"role_name\":\"hero\",\"server_id\":\"s1\",\"amount\":\"" + amount
                + "\",\"rate\":\"10\",\"product_desc\":\"60元宝\",\"product_id\":\"p60\",\"product_name\":\"元宝\",\"notify_url\":\"\"}";
    }

    @Test
    public void badAmountRefusedOrderAndNetworkFailure() throws Exception {
        GamePage.open();

        // "6元" is no amount: nothing is asked and the pay fails
        GamePage.call(js -> js.onPay(order("6元")));
        assertEquals(0, GamePage.answer("pay").getInt("ret"));
        // no player logged in: the order server refuses the order, no pay screen opens
        GamePage.call(js -> js.onPay(order("600")));
        JSONObject refused = GamePage.answer("pay");
        assertEquals(0, refused.getInt("ret"));
        assertEquals("下单失败", refused.getString("msg"));
        assertEquals(1, StandInServer.requests("pay.example", "/YsdkApi/getPayType").size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        GameServer.ordersDown = true;
        GamePage.call(js -> js.onPay(order("600")));
        JSONObject down = GamePage.answer("pay");
        assertEquals(0, down.getInt("ret"));
        assertEquals("网络异常~", down.getString("msg"));
    }
}
