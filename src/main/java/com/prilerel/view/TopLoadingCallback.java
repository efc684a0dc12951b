/*
 * Hides the top loading view for any message its handler gets: code 110 from TopLoadingTask, and
 * every other code too, after a log line. Returning true consumes the message.
 */
package com.prilerel.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TopLoadingCallback implements Handler.Callback {

    final TopLoadingView topLoadingView;

    TopLoadingCallback(TopLoadingView topLoadingView) {
        this.topLoadingView = topLoadingView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                this.topLoadingView.hide();
                break;
            default:
                Log.d("bridenor", "默认隐藏");
                this.topLoadingView.hide();
                break;
        }
        return true;
    }
}
