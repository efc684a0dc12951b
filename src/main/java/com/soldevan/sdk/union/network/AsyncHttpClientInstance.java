package com.soldevan.sdk.union.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * The one HTTP client of the SDK. Answers come back on the looper of the thread that made the
 * handler. Retries are left to RetryRequest, so the client itself makes one attempt per call.
 */
public class AsyncHttpClientInstance {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setMaxRetriesAndTimeout(0, 10 * 1000);
    }

    public static void get(String url, RequestParams params, TextHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }

    public static void post(String url, RequestParams params, TextHttpResponseHandler responseHandler) {
        client.post(url, params, responseHandler);
    }

    /**
     * A POST whose failure goes through RetryRequest's rules for the given type, so it is sent
     * again, to the failover address where the type has one, until the type's limit is reached.
     */
    public static void postWithRetry(String url, RequestParams params, String type, TextHttpResponseHandler responseHandler) {
        RetryRequest.getInstance().setResponse(url, params, type, responseHandler);
        post(url, params, RetryRequest.getInstance().getResponse());
    }
}
