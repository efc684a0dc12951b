/*
 * Timer task that posts code 110 to the loading view's handler on each run, so the hide happens on
 * that handler's Looper, not the timer thread.
 */
package com.prilerel.view;

import android.os.Message;

import java.util.TimerTask;

class TopLoadingTask extends TimerTask {

    final TopLoadingView topLoadingView;

    TopLoadingTask(TopLoadingView topLoadingView) {
        this.topLoadingView = topLoadingView;
    }

    @Override
    public void run() {
        Message message = this.topLoadingView.mHandler.obtainMessage();
        message.what = 110;
        this.topLoadingView.mHandler.sendMessage(message);
    }
}
