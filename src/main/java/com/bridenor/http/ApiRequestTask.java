/*
 * Runs one API call on its own thread. It picks the HTTP method from ApiEndpoints.methodMap, has
 * RequestFactory build the request, executes it with 30-second timeouts, and posts either the
 * parsed body or an error code back to the main thread.
 */
package com.bridenor.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bridenor.api.ApiEndpoints;
import com.bridenor.network.request.RequestCallback;
import com.prilerel.init.HttpCheckTask;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpConnectionParams;

/**
 * 一个接口请求：RequestFactory签名并组装请求，在后台线程发出，ResponseParser按地址解析，
 * 结果在主线程交给回调。http状态不是200或网络异常时回调onError。
 */
public class ApiRequestTask implements Runnable {

    /**
     * Bound to the main looper at class load, so callbacks run on the UI thread whichever thread
     * finishes the request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final RequestCallback callback;
    private final HashMap<String, Object> params;
    private final String appKey;

    public ApiRequestTask(String url, RequestCallback callback, HashMap<String, ?> params, String appKey) {
        this.url = url;
        this.callback = callback;
        // Copies the map so later changes by the caller do not affect this request; a null map
        // throws here.
        this.params = new HashMap<String, Object>(params);
        this.appKey = appKey;
    }

    public void start() {
        // Each call starts a new thread, so calling start twice sends the request twice.
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            // 不在methodMap里的接口（FusionInit、FusionLogin、FusionPay）按post发
            String method = ApiEndpoints.methodMap.get(url);
            HttpUriRequest request = RequestFactory.buildRequest(url, method == null ? "post" : method, params, appKey);
            HttpClient client = HttpCheckTask.createClient();
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
            HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
            HttpResponse response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();
            // A 200 always reaches onSuccess, even when the parser returns null; any other status,
            // for example 500, goes to onError with that status.
            if (status == 200) {
                deliver(ResponseParser.parseResponse(url, response), 0);
            } else {
                Log.e("bridenor", "请求失败 " + url + " status:" + status);
                deliver(null, status);
            }
        } catch (Exception e) {
            Log.e("bridenor", "请求失败 " + url + " " + e);
            // Any exception, including timeouts and parse errors, maps to error code -1.
            deliver(null, -1);
        }
    }

    private void deliver(final Object result, final int errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(errorCode);
                }
            }
        });
    }
}
