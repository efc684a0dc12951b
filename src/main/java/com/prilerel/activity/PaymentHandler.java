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
                activity.showMsg((String) msg.obj);
                activity.finish();
                break;
            case 8:
                activity.showStatus(10, ((PaymentResult) msg.obj).getMessage());
                break;
            case 9:
                activity.openPayPage((String) msg.obj);
                break;
            case 18:
                activity.openPayPage(((PaymentResult) msg.obj).getPayUrl());
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
