/*
 * Turns messages posted to the activity's handler into UI updates. Code 20 carries a String that
 * is shown as is, and codes 3 and 13 carry an ApiResponse whose message is shown; 13 also closes
 * the activity. Code 666 advances the verification-code countdown by one tick, reading and writing
 * the activity's package-private countdown fields and button.
 */
package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;
import com.bridenor.model.ApiResponse;

/**
 * Handles request results and countdown ticks for KLForgetpasswordActivity.
 */
class ForgetPasswordMessageCallback implements Handler.Callback {
    final KLForgetpasswordActivity activity;

    ForgetPasswordMessageCallback(KLForgetpasswordActivity a) {
        this.activity = a;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20:
                activity.showMsg((String) msg.obj);
                break;

            case 3:
                ApiResponse resp = (ApiResponse) msg.obj;
                activity.showMsg(resp.getMessage());
                break;

            case 13:
                ApiResponse result = (ApiResponse) msg.obj;
                activity.showMsg(result.getMessage());
                activity.finish();
                break;

            case 666:
                // Tick n, with elapsedSeconds at n, shows 60 - n, so the first tick shows 60. The
                // 61st tick, at elapsedSeconds 60, re-enables the button and clears countingDown,
                // which ends the ticker thread's loop.
                int remaining = 60 - activity.elapsedSeconds;
                if (remaining == 0) {
                    activity.codeButton.setClickable(true);
                    activity.countingDown = false;
                    activity.codeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
                    activity.elapsedSeconds = 0;
                } else {
                    activity.codeButton.setText(remaining + "s\u518D\u6B21\u83B7\u53D6");
                    activity.elapsedSeconds++;
                }
                break;

            default:
        }
        return false;
    }
}
