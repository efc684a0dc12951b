/*
 * Another pass-through subclass; it inherits start() and run() unchanged from ApiRequestTask via
 * network.http.HttpRequest.
 */
package com.bridenor.network.request;

import java.util.HashMap;

/**
 * 一个请求，同ApiRequestTask；start()发出请求
 */
public class HttpRequest extends com.bridenor.network.http.HttpRequest {

    public HttpRequest(String url, RequestCallback callback, HashMap<String, ?> params, String appKey) {
        super(url, callback, params, appKey);
    }
}
