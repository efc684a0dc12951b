package com.syrorix.sdk;

import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.UpdateResult;

/**
 * Success posts UPDATE_SUCCESS (33) for contrastUpdate. A refused, empty or failed request posts code 20,
 * which only shows a toast.
 */
final class UpdateRequestListener implements ApiRequestListener {

    @Override
    public void onSuccess(Object response) {
        if (response != null) {// 请求返回成功
            UpdateResult result = (UpdateResult) response;
            if (result.isResult()) {
                Fgysdk.sendData(Fgysdk.UPDATE_SUCCESS, response, Fgysdk.handler);
            } else {
                Fgysdk.sendData(20, result.getMsg(), Fgysdk.handler);
            }
        } else {// 请求返回错误
            Fgysdk.sendData(20, "请求错误!", Fgysdk.handler);
        }
    }

    @Override
    public void onError(int errorCode) {
        Fgysdk.sendData(20, "网络连接失败，请检查您的网络连接!", Fgysdk.handler);
    }
}
