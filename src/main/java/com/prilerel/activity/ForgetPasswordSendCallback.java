/*
 * Receives the reply to the request for a password-reset verification code and posts to
 * activity.handler. Success posts 3 with the whole BaseResponse; a server refusal, a null reply or
 * a network error posts 20 with a String message.
 */
package com.prilerel.activity;

import com.prilerel.model.BaseResponse;
import com.prilerel.network.http.ApiCallback;

class ForgetPasswordSendCallback implements ApiCallback {

    final KLForgetpasswordActivity activity;

    ForgetPasswordSendCallback(KLForgetpasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            BaseResponse result = (BaseResponse) response;
            if (result.isSuccess()) {
                activity.sendData(3, response, activity.handler);
            } else {
                activity.sendData(20, result.getMessage(), activity.handler);
            }
        } else {
            activity.sendData(20, "<网络连接失败，请检查您的网络连接", activity.handler);
        }
    }

    @Override
    public void onError(int errorCode) {
        activity.sendData(20, "<网络连接失败，请检查您的网络连接", activity.handler);
    }
}
