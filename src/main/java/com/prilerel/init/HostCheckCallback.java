/*
 * Links the result of a host check back to SdkInitManager, moving to the next host on failure and
 * recording the current host on success.
 */
package com.prilerel.init;

import com.prilerel.network.http.ApiCallback;

/**
 * 服务器可用性检查的回调：可用则记下该服务器，不可用则试下一个
 */
class HostCheckCallback implements ApiCallback {

    final SdkInitManager manager;

    HostCheckCallback(SdkInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int resultCode) {
        // 当前服务器不可用，尝试下一个
        manager.hostIndex++;
        // initSdk checks the index against hostCount again and reports onError(-1) once no hosts
        // remain.
        manager.initSdk();
    }

    @Override
    public void onSuccess(Object result) {
        manager.setValidHost(manager.currentHost);
        manager.callback.onSuccess("成功");
        // With hostCount reset to 0, a later initSdk call without init goes straight to
        // onError(-1).
        manager.hostCount = 0;
    }
}
