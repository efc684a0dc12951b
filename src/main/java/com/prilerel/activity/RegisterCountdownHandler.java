/*
 * Drives the countdown on KLRegisterActivity's verification code button, one step for each 666
 * message posted by RegisterTicker.
 */
package com.prilerel.activity;

import android.os.Handler;
import android.os.Message;

import com.prilerel.init.AppConfig;

class RegisterCountdownHandler extends Handler {

    final KLRegisterActivity activity;

    RegisterCountdownHandler(KLRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 666:
                // countdown starts at 0, so the button shows 60 down to 1 over 60 ticks. On the
                // 61st tick remainTime is 0: the button is re-enabled, its white text color
                // restored, counting cleared to stop the ticker and countdown reset. At the
                // ticker's 900 ms interval a full run takes about 55 seconds.
                int remainTime = 60 - activity.countdown;
                if (remainTime == 0) {
                    activity.codeButton.setClickable(true);
                    activity.counting = false;
                    activity.codeButton.setTextColor(activity.getResources().getColor(AppConfig.getResourceId(activity,
                            "klfont_white", "color")));
                    activity.codeButton.setText("获取验证码");
                    activity.countdown = 0;
                } else {
                    activity.codeButton.setText("发送" + (60 - activity.countdown) + "秒");
                    activity.countdown++;
                }
                break;
        }
    }
}
