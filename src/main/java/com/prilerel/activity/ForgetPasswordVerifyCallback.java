/*
 * Receives the reply to the password-reset submission. Success marks the app logged in and posts
 * 13 with the BaseResponse, so ForgetPasswordHandler shows the message and closes the screen. A
 * refused reply or a network error posts 20 with a String.
 */
package com.prilerel.activity;

import com.prilerel.init.AppConfig;
import com.prilerel.model.BaseResponse;
import com.prilerel.network.http.ApiCallback;

class ForgetPasswordVerifyCallback implements ApiCallback {

    final KLForgetpasswordActivity activity;

    ForgetPasswordVerifyCallback(KLForgetpasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            BaseResponse result = (BaseResponse) response;
            if (result.isSuccess()) {
                AppConfig.loggedIn = true;
                activity.sendData(13, response, activity.handler);
            } else {
                activity.sendData(20, result.getMessage(), activity.handler);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        activity.sendData(20, "<网络连接失败，请检查您的网络连接", activity.handler);
    }
}
