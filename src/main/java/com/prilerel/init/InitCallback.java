package com.prilerel.init;

import com.prilerel.network.http.ApiCallback;

/**
 * 初始化回调
 *
 */
class InitCallback implements ApiCallback {

    final SdkInitManager manager;

    InitCallback(SdkInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int resultCode) {
        // 当前服务器不可用，尝试下一个
        manager.hostIndex++;
        // This moves on to the next host. The retry chain ends when initSdk finds no host left.
        manager.initSdk();
    }

    @Override
    public void onSuccess(Object result) {
        manager.setValidHost(manager.currentHost);
        manager.callback.onSuccess("成功");
        // With hostCount at zero, a later initSdk call reports onError(-1).
        manager.hostCount = 0;
    }
}
