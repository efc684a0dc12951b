/*
 * Holds a static table from full endpoint URL to HTTP method and starts API requests. request
 * builds an ApiRequestTask with the URL, callback, params and appKey, starts it, and returns the
 * same object as its handle.
 */
package com.prilerel.init;

import com.prilerel.network.http.ApiRequestTask;
import com.prilerel.network.http.ApiCallback;
import com.prilerel.network.http.RequestHandle;

import java.util.HashMap;
import java.util.Map;

/**
 * API请求工具类
 */
public class ApiRequest {

    /** URL对应的请求方法映射 */
    public static Map<String, String> urlMethods = new HashMap<String, String>();

    static {
        // Keys are complete URLs including scheme and host, so only an exact string match finds a
        // method; a path on another host, or with a trailing slash, has no entry. Every entry maps
        // to "post".
        urlMethods.put("https://api.gamesdk.example/Api/Common/SdkInit", "post");
        urlMethods.put("https://api.gamesdk.example/Api/Common/SdkUpdate", "post");
        urlMethods.put("https://api.gamesdk.example/Api/Common/RequestSMS", "post");
        urlMethods.put("https://api.gamesdk.example/Api/Common/Register", "post");
        urlMethods.put("https://api.gamesdk.example/Api/Common/Login", "post");
        urlMethods.put("https://api.gamesdk.example/Api/Member/GetPay", "post");
        urlMethods.put("https://api.gamesdk.example/Api/Member/CenterToPay", "post");
        urlMethods.put("https://api.gamesdk.example/Api/Member/Loginout", "post");
        urlMethods.put("https://api.gamesdk.example/Api/Common/ResetPwd", "post");
        urlMethods.put("https://api.gamesdk.example/Api/Rolemember/Roleinfo", "post");
        urlMethods.put("https://api.gamesdk.example/Api/Member/UpAppInfo", "post");
    }

    /**
     * 发起HTTP请求
     *
     * @param url      请求URL
     * @param callback 回调接口
     * @param params   请求参数
     * @param appKey   签名用的 appKey
     * @return 请求句柄
     */
    public static RequestHandle request(String url, ApiCallback callback, HashMap<String, Object> params, String appKey) {
        RequestHandle requestHandle = new ApiRequestTask(url, callback, params, appKey);
        // start runs before the handle is returned, so the request is already under way when the
        // caller gets it.
        requestHandle.start();
        return requestHandle;
    }
}
