package com.bridenor.network.http;

/**
 * 请求结果回调，同network.request.RequestCallback
 */
public interface RequestCallback extends com.bridenor.network.request.RequestCallback {
}
