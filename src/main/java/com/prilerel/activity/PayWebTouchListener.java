/*
 * Touch listener that gives the touched view focus when a press starts or ends, without consuming
 * the event.
 */
package com.prilerel.activity;

import android.view.MotionEvent;
import android.view.View;

class PayWebTouchListener implements View.OnTouchListener {
    final KLpayWebActivity activity;

    PayWebTouchListener(KLpayWebActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // Focus is requested only when missing, so repeated down and up events on an
                // already focused view do nothing extra.
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view still runs its own touch
        // handling after this.
        return false;
    }
}
