/*
 * Dispatches messages posted to KLRegisterActivity's callbackHandler by the registration
 * callbacks. Code 3 shows the message for a sent verification code, 4 completes a registration and
 * 20 shows a String error.
 */
package com.prilerel.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.prilerel.init.AppConfig;
import com.prilerel.model.BaseResponse;
import com.prilerel.model.LoginResponse;

class RegisterHandler implements Handler.Callback {

    final KLRegisterActivity activity;

    RegisterHandler(KLRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.e("bridenor", "我是注册");
        switch (msg.what) {
            case 3:
                activity.showMsg(((BaseResponse) msg.obj).getMessage());
                break;
            case 4:
                LoginResponse loginResponse = (LoginResponse) msg.obj;
                activity.showMsg(loginResponse.getMessage());
                // Registration counts as login here, so both flags are set. The real-name page
                // opens only when RegisterCallback stored a non-empty URL, and the screen finishes
                // either way.
                AppConfig.loggedIn = true;
                AppConfig.registered = true;

                String realUrl = AppConfig.realNameUrl;
                if(!TextUtils.isEmpty(realUrl)){
                    Log.e("bridenor", "用户正常注册，有实名认证地址。");
                    activity.openUserInfo(realUrl);
                }

                activity.finish();
                break;
            case 20:
                activity.showMsg((String) msg.obj);
                break;
        }
        return false;
    }

}
