/*
 * Routes payment-screen messages to KLPaymentActivity on the handler's thread, with each what
 * value mapped to one activity call.
 */
package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;

import com.bridenor.model.PayInfoResult;

/**
 * 支付页的消息：6 显示支付信息(PayInfoResult)，9 打开支付网页(url)
 */
class PaymentHandler extends Handler {
    final KLPaymentActivity activity;

    PaymentHandler(KLPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any what other than 6 or 9 is ignored; msg.obj must match the cast for its case or
        // handleMessage throws ClassCastException.
        switch (msg.what) {
            case 6:
                activity.showPayInfo((PayInfoResult) msg.obj);
                break;
            case 9:
                // 10 is the request code whose result onActivityResult shows
                activity.openWebPage(10, (String) msg.obj);
                break;
        }
    }
}
