/*
 * Applies results to KLForgetpasswordActivity on the handler's thread. Codes 3 and 20 show a
 * message, 13 shows one and then finishes, and 666 steps the countdown on the code button.
 */
package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;

import com.bridenor.api.SdkConfig;
import com.bridenor.model.ApiResponse;

class ForgetPasswordHandler extends Handler {
	final KLForgetpasswordActivity activity;
	
	ForgetPasswordHandler(KLForgetpasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			
			ApiResponse appResponse = (ApiResponse) msg.obj;
			activity.showMsg(appResponse.getMessage());
			break;
		case 13:
			ApiResponse changeResponse = (ApiResponse) msg.obj;
			activity.showMsg(changeResponse.getMessage());
			activity.finish();
			break;
		case 20:
			String errorMsg = (String) msg.obj; // 获取错误信息
			activity.showMsg(errorMsg);

			break;
		case 666: // 计时器
			// When the count reaches 60 the button is re-enabled, recoloured and relabelled,
			// countingDown is cleared and elapsedSeconds is reset. Before that it shows 60 minus
			// the elapsed count: for example, an elapsed count of 12 gives 发送48秒.
			if (60 - activity.elapsedSeconds == 0) {
				activity.codeButton.setClickable(true);
				activity.countingDown = false;
				activity.codeButton
						.setTextColor(activity.getResources().getColor(
								SdkConfig.getResourceId(activity, "bgfont_white", "color")));
				activity.codeButton.setText("获取验证码");
				activity.elapsedSeconds = 0;
			} else {
				activity.codeButton.setText("发送"
						+ (60 - activity.elapsedSeconds) + "秒");
				activity.elapsedSeconds++;
			}
		default:
			break;
		}
	}
}
