package com.bridenor.http;

import com.bridenor.network.callback.RequestCallback;

/**
 * 请求结果回调，同network.request.RequestCallback；实现它的监听可以交给任何一种请求
 */
public interface ApiRequestListener extends RequestCallback {
}
