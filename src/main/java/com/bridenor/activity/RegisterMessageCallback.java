/*
 * Handler.Callback behind KLRegisterActivity.registerHandler. It acts on codes 3, 4 and 20, which
 * SmsRequestCallback and RegisterResponseCallback pass to sendData with that handler.
 */
package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bridenor.api.SdkState;
import com.bridenor.model.ApiResponse;
import com.bridenor.model.RegisterResult;

/**
 * 注册结果处理
 */
class RegisterMessageCallback  implements Handler.Callback {
	final KLRegisterActivity activity;
	
	RegisterMessageCallback(KLRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		Log.e( "bridenor", "我是注册");
		switch (msg.what) {
		case 3:
			ApiResponse appResponse = (ApiResponse) msg.obj;
			activity.showMsg(appResponse.getMessage());
			break;
		case 4:
            RegisterResult result = (RegisterResult) msg.obj;
            activity.showMsg(result.getMessage());
            // Code 4 marks the SDK as registered and logged in, and opens the identity page when
            // realNameAuthUrl is non-empty. The activity finishes either way.
            SdkState.registered = true;
            SdkState.loggedIn = true;
            String authUrl = SdkState.realNameAuthUrl;
            if(!TextUtils.isEmpty(authUrl)){
            	Log.e("bridenor", "用户正常注册，有实名认证地址。");
				activity.gotoIdcardAuth(authUrl);
			}
            activity.finish();
			break;
		case 20:
			String errorMsg = (String) msg.obj;
			activity.showMsg(errorMsg);
			break;

		default:

			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
	
}
