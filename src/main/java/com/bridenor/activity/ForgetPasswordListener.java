/*
 * Turns the password-reset request's callback into messages on the activity's handler: a
 * successful ApiResponse sets SdkConfig.loggedIn and posts code 13, while a failure or transport
 * error posts code 20 with text.
 */
package com.bridenor.activity;

import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.ApiResponse;

class ForgetPasswordListener implements ApiRequestListener {
    final KLForgetpasswordActivity activity;

    ForgetPasswordListener(KLForgetpasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // A null response posts nothing, so the handler receives no message.
        if (response != null) {
            ApiResponse result = (ApiResponse) response;
            if (result.isSuccess()) {
                SdkConfig.loggedIn = true;
                this.activity.sendData(13, response, this.activity.handler);
                return;
            }
            this.activity.sendData(20, result.getMessage(), this.activity.handler);
        }
    }

    @Override
    public void onError(int code) {
        this.activity.sendData(20, "网络连接失败，请检查您的网络连接!", this.activity.handler);
    }
}
