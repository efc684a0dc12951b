/*
 * Timer task that, on each run, posts code 100 to the float view's timer handler, so the hide runs
 * on that handler's Looper instead of the timer thread.
 */
package com.prilerel.view;

import android.os.Message;

import java.util.TimerTask;

class FloatHideTask extends TimerTask {

    final FloatView floatView;

    FloatHideTask(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        Message message = this.floatView.mTimerHandler.obtainMessage();
        message.what = 100;
        this.floatView.mTimerHandler.sendMessage(message);
    }
}
