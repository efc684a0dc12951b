/*
 * Receives the result of LoginManager.register and turns it into a registerHandler message: code 4
 * with the response on success, or code 20 with an error text. realNameAuthUrl is stored before
 * success is checked. On success it records the credentials in SdkState.accountInfo, logs an
 * analytics event and saves the account.
 */
package com.bridenor.activity;

import android.text.TextUtils;

import com.bridenor.analytics.AnalyticsHelper;
import com.bridenor.api.SdkState;
import com.bridenor.model.RegisterResult;
import com.bridenor.network.callback.RequestCallback;
import com.bridenor.utils.ChannelUtils;

/**
 * 通用注册返回函数回调
 * @see com.bridenor.activity.KLRegisterActivity#submitRegistration(String, String, String, String)
 * 
 */
class RegisterResponseCallback implements RequestCallback{

	final KLRegisterActivity activity;
	final String account;
	final String password;
	final String smsCode;
	
	RegisterResponseCallback(KLRegisterActivity activity, String account, String password, String smsCode) {
		this.activity = activity;
		this.account = account;
		this.password = password;
		this.smsCode = smsCode;
	}
	
	@Override
	public void onError(int errorCode) {
		// The error code is appended right after the text; for example, code 404 ends the message
		// with 请检查您的网络连接404.
		activity.sendData(20, "<网络连接失败，请检查您的网络连接"+errorCode,
				activity.registerHandler);
	}

	@Override
	public void onSuccess(Object response) {

		if (response != null) {
			RegisterResult result = (RegisterResult) response;
			SdkState.realNameAuthUrl = result.getAuthUrl();
			if (result.isSuccess()) {
				// When the password is empty, the SMS code is stored under "password" instead.
				boolean noPassword = TextUtils.isEmpty(password);
				
				// The phone number, or for account registration the account name.
				SdkState.accountInfo.put("user", account);
				String eventName;
				// The event name follows the form visible when the response arrives, not the
				// button that was tapped.
				if(activity.isPhoneRegister()){
					eventName = "phoneReg";
				}else{
					eventName = "userReg";
				}
				AnalyticsHelper.getInstance().recordEvent(eventName);
				ChannelUtils.saveAccount(activity, result);
				SdkState.accountInfo.put("password", (noPassword ? smsCode
						: password));
				activity.sendData(4, response, activity.registerHandler);
			} else {
				activity.sendData(20, result.getMessage(), activity.registerHandler);
			}
		} else {
			activity.sendData(20, "<网络连接失败，请检查您的网络连接",
					activity.registerHandler);
		}

	}

	
}
