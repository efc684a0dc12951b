/*
 * Runs on KLForgetpasswordActivity's handler and turns posted codes into UI updates. Codes 3 and
 * 13 carry a BaseResponse whose message is shown, and 13 also closes the screen. Code 20 carries a
 * plain String, and 666 is one countdown tick for the verification code button.
 */
package com.prilerel.activity;

import android.os.Handler;
import android.os.Message;

import com.prilerel.model.BaseResponse;

class ForgetPasswordHandler implements Handler.Callback {

    final KLForgetpasswordActivity activity;

    ForgetPasswordHandler(KLForgetpasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                activity.showMsg(((BaseResponse) msg.obj).getMessage());
                break;
            case 13:
                activity.showMsg(((BaseResponse) msg.obj).getMessage());
                activity.finish();
                break;
            case 20:
                activity.showMsg((String) msg.obj);
                break;
            case 666:
                // countdownSeconds counts ticks from 0. At 0 the button shows 60s and at 59 it
                // shows 1s; the next tick, at 60, makes it clickable, stops the ticker by clearing
                // counting and resets the counter.
                if ((60 - activity.countdownSeconds) == 0) {
                    activity.codeButton.setClickable(true);
                    activity.counting = false;
                    activity.codeButton.setText("获取验证码");
                    activity.countdownSeconds = 0;
                } else {
                    activity.codeButton.setText((60 - activity.countdownSeconds) + "s再次获取");
                    activity.countdownSeconds++;
                }
                break;
            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
