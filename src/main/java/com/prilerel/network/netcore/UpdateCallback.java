/*
 * Turns the update-check result into handler messages. A successful `UpdateResponse` is posted as
 * 32, which opens the update dialog. A server-side failure is posted as 20, which sets `running`
 * and shows the error. A transport error or a null response is posted as 2, which only shows a
 * toast.
 */
package com.prilerel.network.netcore;

import android.util.Log;

import com.prilerel.model.UpdateResponse;
import com.prilerel.network.http.ApiCallback;

class UpdateCallback implements ApiCallback {
    final InitManager manager;

    UpdateCallback(InitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int errorCode) {
        // The network-error text goes to code 2, so unlike a failed init it doesn't touch
        // `running`.
        manager.sendMessage(2, "<\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5", manager.handler);
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            UpdateResponse result = (UpdateResponse) response;
            Log.e("bridenor", "onSuccess: UpdateApp=" + result);
            if (result.isSuccess()) {
                manager.sendMessage(32, response, manager.handler);
            } else {
                manager.sendMessage(20, result.getMessage(), manager.handler);
            }
        } else {
            manager.sendMessage(2, "\u8BF7\u6C42\u9519\u8BEF!", manager.handler);
        }
    }
}
