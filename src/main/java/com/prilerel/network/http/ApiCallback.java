package com.prilerel.network.http;

/**
 * 请求回调：应答解析后的对象（读不出时为 null），或 HTTP 错误码（网络失败为 -1）
 */
public interface ApiCallback {
    void onSuccess(Object response);

    void onError(int errorCode);
}
