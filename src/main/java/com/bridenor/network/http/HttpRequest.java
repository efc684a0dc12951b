/*
 * Adds no behavior to ApiRequestTask; the constructor passes every argument straight through, so
 * requests behave the same.
 */
package com.bridenor.network.http;

import com.bridenor.http.ApiRequestTask;
import com.bridenor.network.request.RequestCallback;

import java.util.HashMap;

/**
 * 一个请求，同ApiRequestTask
 */
public class HttpRequest extends ApiRequestTask {

    public HttpRequest(String url, RequestCallback callback, HashMap<String, ?> params, String appKey) {
        super(url, callback, params, appKey);
    }
}
