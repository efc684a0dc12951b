/*
 * When ApiRequestTask invokes this callback, exactly one of the two methods runs, on the main
 * thread.
 */
package com.bridenor.network.request;

/**
 * 请求结果回调：onSuccess收到解析后的结果（读不出时为null），onError收到http状态码（网络异常为-1）。
 * network.http.RequestCallback、network.callback.RequestCallback和http.ApiRequestListener是它的其它名字。
 */
public interface RequestCallback {

    void onSuccess(Object response);

    void onError(int code);
}
