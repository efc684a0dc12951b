package com.bridenor.network.callback;

/**
 * 请求结果回调，同network.request.RequestCallback
 */
public interface RequestCallback extends com.bridenor.network.http.RequestCallback {
}
