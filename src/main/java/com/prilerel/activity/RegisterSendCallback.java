/*
 * Receives the reply to the request for a registration verification code and posts the outcome to
 * callbackHandler for RegisterHandler.
 */
package com.prilerel.activity;

import com.prilerel.model.BaseResponse;
import com.prilerel.network.http.ApiCallback;

/**
 * 发送消息回调
 */
class RegisterSendCallback implements ApiCallback {
    final KLRegisterActivity activity;

    RegisterSendCallback(KLRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * A network error posts 20 with the network failure text.
     */
    @Override
    public void onError(int errorCode) {
        activity.sendData(20, "<网络连接失败，请检查您的网络连接", activity.callbackHandler);
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            BaseResponse result = (BaseResponse) response;
            if (result.isSuccess()) {
                // Success sends the whole BaseResponse as code 3, whose message RegisterHandler
                // shows. A refused or null reply sends a String as code 20.
                activity.sendData(3, response, activity.callbackHandler);
            } else {
                activity.sendData(20, result.getMessage(), activity.callbackHandler);
            }
        } else {
            activity.sendData(20, "<网络连接失败，请检查您的网络连接", activity.callbackHandler);
        }
    }

}
