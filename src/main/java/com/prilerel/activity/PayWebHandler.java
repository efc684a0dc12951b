/*
 * Handler subclass that keeps a reference to the pay web activity and switches on the what code of
 * each message it receives.
 */
package com.prilerel.activity;

import android.os.Handler;
import android.os.Message;

class PayWebHandler extends Handler {
    final KLpayWebActivity activity;

    PayWebHandler(KLpayWebActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }
}
