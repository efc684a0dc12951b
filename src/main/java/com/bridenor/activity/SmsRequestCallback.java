/*
 * Handles the result of the verification-code request. A successful ApiResponse goes to
 * registerHandler as code 3; a failed one, a null response or a network error goes as code 20 with
 * a message. Unlike registration errors, the error code is not added to the text.
 */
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
	public void onError(int errorCode) {
		activity.sendData(20, "<网络连接失败，请检查您的网络连接",
				activity.registerHandler);
	}

	@Override
	public void onSuccess(Object response) {
		if (response != null) {
			ApiResponse result = (ApiResponse) response;
			if (result.isSuccess()) {

				activity.sendData(3, response, activity.registerHandler);
			} else {
				activity.sendData(20, result.getMessage(), activity.registerHandler);
			}
		} else {
			activity.sendData(20, "<网络连接失败，请检查您的网络连接",
					activity.registerHandler);
		}
	}
}
