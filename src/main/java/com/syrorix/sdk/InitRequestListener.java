/*
 * Receives the LoginManager init response and forwards it to Fgysdk's handler. A non-null response
 * goes out as code 21 for handleResult, while a null response or an error posts code 7, which
 * shows a network-failure toast.
 */
package com.syrorix.sdk;

import com.bridenor.http.ApiRequestListener;

class InitRequestListener implements ApiRequestListener {
    final Fgysdk fgysdk;
    final com.bridenor.common.InitListener listener;

    InitRequestListener(Fgysdk fgysdk, com.bridenor.common.InitListener listener) {
        this.fgysdk = fgysdk;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            // Stored before code 21 is posted, because handleResult calls this listener on
            // success.
            fgysdk.mInitlistener = this.listener;
            fgysdk.sendData(21, response, fgysdk.handler);
        } else {
            // The caller's init listener is not called on this path.
            fgysdk.sendData(7, "网络连接失败，请检查您的网络连接!", fgysdk.handler);
        }
    }

    @Override
    public void onError(int errorCode) {
        fgysdk.sendData(7, "网络连接失败，请检查您的网络连接!", fgysdk.handler);
    }
}
