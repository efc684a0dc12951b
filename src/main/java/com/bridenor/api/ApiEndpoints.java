/*
 * Builds each endpoint URL once, when the class loads, by appending a path to the base URL from
 * SdkConfig, records each URL's HTTP method in methodMap, and offers sendRequest to start a POST.
 * Because baseUrl is a static final read in declaration order, later changes to SdkConfig's base
 * URL do not reach these URLs. Callers pass one of these URLs with their parameters to
 * sendRequest.
 */
package com.bridenor.api;

import com.bridenor.network.request.HttpRequest;
import com.bridenor.network.request.PostRequest;
import com.bridenor.network.request.RequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * API端点定义
 * 包含所有API接口的URL地址
 */
public class ApiEndpoints {
    
    /**
     * API基础URL
     */
    public static final String baseUrl = SdkConfig.getBaseUrl();

    /**
     * 请求方法映射表
     */
    public static Map<String, String> methodMap = new HashMap<>();
    
    /**
     * SDK初始化接口
     */
    public static final String initUrl = baseUrl + "/Api/Common/SdkInit";

    /**
     * SDK更新接口
     */
    public static final String updateUrl = baseUrl + "/Api/Common/SdkUpdate";

    /**
     * 请求短信接口
     */
    public static final String smsCodeUrl = baseUrl + "/Api/Common/RequestSMS";

    /**
     * 注册接口
     */
    public static final String registerUrl = baseUrl + "/Api/Common/Register";

    /**
     * 登录接口
     */
    public static final String loginUrl = baseUrl + "/Api/Common/Login";

    /**
     * 支付接口
     */
    public static final String getPayUrl = baseUrl + "/Api/Member/GetPay";

    /**
     * 中心支付接口
     */
    public static final String centerPayUrl = baseUrl + "/Api/Member/CenterToPay";

    /**
     * 登出接口
     */
    public static final String logoutUrl = baseUrl + "/Api/Member/Loginout";

    /**
     * 重置密码接口
     */
    public static final String resetPasswordUrl = baseUrl + "/Api/Common/ResetPwd";

    /**
     * 上报角色信息接口
     */
    public static final String roleInfoUrl = baseUrl + "/Api/Rolemember/Roleinfo";

    /**
     * 上报应用信息接口
     */
    public static final String upAppInfoUrl = baseUrl + "/Api/Member/UpAppInfo";

    static {
        // Static initializers run in textual order, so the URL fields are already set and the keys
        // are full URLs; all eleven map to post.
        methodMap.put(initUrl, "post");
        methodMap.put(updateUrl, "post");
        methodMap.put(smsCodeUrl, "post");
        methodMap.put(registerUrl, "post");
        methodMap.put(loginUrl, "post");
        methodMap.put(getPayUrl, "post");
        methodMap.put(centerPayUrl, "post");
        methodMap.put(logoutUrl, "post");
        methodMap.put(resetPasswordUrl, "post");
        methodMap.put(roleInfoUrl, "post");
        methodMap.put(upAppInfoUrl, "post");
    }

    /**
     * Always builds a PostRequest whatever the URL, without consulting methodMap, starts it at
     * once and returns it so the caller keeps a handle to the running request.
     */
    public static HttpRequest sendRequest(String url, RequestCallback callback, HashMap<String, ?> params, String appKey) {
        HttpRequest request = new PostRequest(url, callback, params, appKey);
        request.start();
        return request;
    }
}
