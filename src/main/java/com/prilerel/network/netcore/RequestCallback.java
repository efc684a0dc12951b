package com.prilerel.network.netcore;

import android.os.Handler;

import com.prilerel.model.BaseResponse;
import com.prilerel.network.http.ApiCallback;

/**
 * Maps the response for `InitRequester` to handler codes: 11 on success, 20 with a message
 * otherwise.
 */
final class RequestCallback implements ApiCallback {
    final Handler handler;

    RequestCallback(Handler handler2) {
        handler = handler2;
    }

    @Override
    public void onError(int i) {
        // A transport error and a null body both post this fixed text.
        InitRequester.sendMessage(20, "<网络连接失败，请检查您的网络连接", handler);
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj != null) {
            BaseResponse baseresponse = (BaseResponse) obj;
            if (baseresponse.isSuccess()) {
                InitRequester.sendMessage(11, obj, handler);
            } else {
                InitRequester.sendMessage(20, baseresponse.getMessage(), handler);
            }
        } else {
            InitRequester.sendMessage(20, "<网络连接失败，请检查您的网络连接", handler);
        }
    }
}
