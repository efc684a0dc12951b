/*
 * Turns the init request's result into messages on `manager.handler`: a successful `ApiResponse`
 * goes out as 38 with the response, and a server-side failure as 20 with the server's message. A
 * transport error or a null response also goes out as 20, with a fixed text. `MessageHandler`
 * clears `manager.running` on 38 and sets it on 20, which decides whether `NetworkWatcher` keeps
 * retrying.
 */
package com.prilerel.network.netcore;

import com.prilerel.model.ApiResponse;
import com.prilerel.network.http.ApiCallback;

class InitCallback implements ApiCallback {
    final InitManager manager;

    InitCallback(InitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int errorCode) {
        manager.sendMessage(20, "<\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5", manager.handler);
    }

    @Override
    public void onSuccess(Object response) {
        // A null response is handled the same way as a network error, with the same fixed text.
        if (response != null) {
            ApiResponse result = (ApiResponse) response;
            if (result.isSuccess()) {
                manager.sendMessage(38, response, manager.handler);
            } else {
                manager.sendMessage(20, result.getMessage(), manager.handler);
            }
        } else {
            manager.sendMessage(20, "<\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5", manager.handler);
        }
    }
}
