/*
 * Hands each outcome of the logout call to LogoutRequester.sendMessage together with the handler
 * given at construction, so the handler alone decides what follows.
 */
package com.prilerel.network.netcore;

import android.os.Handler;

import com.prilerel.model.BaseResponse;
import com.prilerel.network.http.ApiCallback;

/**
 * Maps the response for `LogoutRequester` to handler codes: 11 on success, 20 with a message
 * otherwise.
 */
final class LogoutCallback implements ApiCallback {
    final Handler handler;

    LogoutCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int errorCode) {
        LogoutRequester.sendMessage(20, "<网络连接失败，请检查您的网络连接", handler);
    }

    @Override
    public void onSuccess(Object response) {
        // A null response, meaning the answer could not be read, gets the same network-failure
        // text as onError.
        if (response != null) {
            BaseResponse result = (BaseResponse) response;
            if (result.isSuccess()) {
                // The whole BaseResponse goes out with code 11, not only its message.
                LogoutRequester.sendMessage(11, response, handler);
            } else {
                LogoutRequester.sendMessage(20, result.getMessage(), handler);
            }
        } else {
            LogoutRequester.sendMessage(20, "<网络连接失败，请检查您的网络连接", handler);
        }
    }
}
