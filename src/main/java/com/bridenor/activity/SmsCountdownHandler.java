package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;

import com.bridenor.api.SdkState;

/**
 * 短信认证码发送成功后处理器
 * @see com.bridenor.activity.KLRegisterActivity#onClick(android.view.View)
 * 
 */
class SmsCountdownHandler extends Handler {
	final KLRegisterActivity activity;
	
	SmsCountdownHandler(KLRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Each 666 tick counts one step; for example, elapsed 5 shows 发送55秒. At 60 the button is
		// re-enabled, countingDown is cleared and the count is reset.
		if (msg.what == 666) {
			if (60 - activity.elapsedSeconds == 0) {
				activity.sendCodeBtn.setClickable(true);
				activity.countingDown = false;
				activity.sendCodeBtn
						.setTextColor(activity.getResources().getColor(SdkState.getResourceId(activity, "klfont_white", "color")));
				activity.sendCodeBtn.setText("获取验证码");
				activity.elapsedSeconds = 0;
			} else {
				activity.sendCodeBtn.setText("发送"
						+ (60 - activity.elapsedSeconds) + "秒");
				activity.elapsedSeconds++;
			}
		}
	}
}
