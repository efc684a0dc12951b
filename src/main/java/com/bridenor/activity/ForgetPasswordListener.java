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
    public void onSuccess(Object obj) {
        if (obj != null) {
            ApiResponse it = (ApiResponse) obj;
            if (it.isSuccess()) {
                SdkConfig.loggedIn = true;
                this.activity.sendData(13, obj, this.activity.handler);
                return;
            }
            this.activity.sendData(20, it.getMessage(), this.activity.handler);
        }
    }

    @Override
    public void onError(int code) {
        this.activity.sendData(20, "网络连接失败，请检查您的网络连接!", this.activity.handler);
    }
}
