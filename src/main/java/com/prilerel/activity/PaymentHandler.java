package com.prilerel.activity;

import android.os.Handler;
import android.os.Message;

import com.prilerel.model.PaymentMethodsResponse;
import com.prilerel.model.PaymentResult;

class PaymentHandler implements Handler.Callback {
    final KLPaymentActivity activity;

    PaymentHandler(KLPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each code carries a different obj type: 6 a PaymentMethodsResponse, 7 a String followed by
        // finish, 8 a PaymentResult shown with status 10, 9 a URL string, 18 a PaymentResult whose
        // pay URL is opened.
        switch (msg.what) {
            case 6:
                activity.showPaymentMethods((PaymentMethodsResponse) msg.obj);
                break;
            case 7:
                String toastMsg = (String) msg.obj;
                activity.showMsg(toastMsg);
                activity.finish();
                break;
            case 8:
                PaymentResult order1 = (PaymentResult) msg.obj;
                activity.showStatus(10, order1.getMessage());
                break;
            case 9:
                String url = (String) msg.obj;
                activity.openPayPage(url);
                break;
            case 18:
                PaymentResult order2 = (PaymentResult) msg.obj;
                activity.openPayPage(order2.getPayUrl());
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
