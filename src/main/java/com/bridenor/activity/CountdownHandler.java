/*
 * Runs the register screen's send-code countdown: each message with what 666 shows 60 minus the
 * activity's elapsedSeconds on the button and advances that counter, until 60 is reached and the
 * button is re-enabled and the shared state is reset.
 */
package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;

import com.bridenor.api.SdkConfig;

class CountdownHandler extends Handler {
    final KLRegisterActivity activity;

    CountdownHandler(KLRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 666:
                // Starting from 0, the label reads 60 and the counter becomes 1; at 59 it reads 1;
                // the next tick resets the button.
                if (60 - activity.elapsedSeconds == 0) {
                    activity.sendCodeBtn.setClickable(true);
                    activity.countingDown = false;
                    activity.sendCodeBtn.setTextColor(activity.getResources().getColor(
                            SdkConfig.getResourceId(activity, "klfont_white", "color")));
                    activity.sendCodeBtn.setText("获取验证码");
                    activity.elapsedSeconds = 0;
                } else {
                    activity.sendCodeBtn.setText("发送" + (60 - activity.elapsedSeconds) + "秒");
                    activity.elapsedSeconds++;
                }
                break;
        }
    }
}
