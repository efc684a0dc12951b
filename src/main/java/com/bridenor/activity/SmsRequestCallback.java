package com.bridenor.activity;

import com.bridenor.model.ApiResponse;
import com.bridenor.network.callback.RequestCallback;

/**
 * 注册短信验证处理
 * @see com.bridenor.activity.KLRegisterActivity#requestSmsCode(String)
 * 
 */
class SmsRequestCallback implements RequestCallback {
	final KLRegisterActivity activity;
	
	SmsRequestCallback(KLRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(int arg0) {
		activity.sendData(20, "<网络连接失败，请检查您的网络连接",
				activity.registerHandler);
	}

	@Override
	public void onSuccess(Object obj) {
		// A null result is treated as a network failure. Success posts what 3 with the whole
		// response; a refusal posts what 20 with the server message.
		if (obj != null) {
			ApiResponse response = (ApiResponse) obj;
			if (response.isSuccess() == true) {

				activity.sendData(3, obj, activity.registerHandler);
			} else {
				activity.sendData(20, response.getMessage(), activity.registerHandler);
			}
		} else {
			activity.sendData(20, "<网络连接失败，请检查您的网络连接",
					activity.registerHandler);
		}
	}
}
