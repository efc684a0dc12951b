/*
 * Overrides nothing, so the HTTP method still comes from ApiEndpoints.methodMap at run time and
 * not from this class.
 */
package com.bridenor.network.request;

import java.util.HashMap;

/**
 * 表单POST请求（ApiEndpoints.methodMap里的接口都是post）
 */
public class PostRequest extends HttpRequest {

    public PostRequest(String url, RequestCallback callback, HashMap<String, ?> params, String appKey) {
        super(url, callback, params, appKey);
    }
}
