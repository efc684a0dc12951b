/*
 * Wraps HTTP callbacks with retry logic in two independent ways. For POST requests, setResponse
 * builds a wrapper handler kept in a static field; on failure it raises the shared counter num,
 * picks the address for the next attempt and hands the request back to
 * AsyncHttpClientInstance.postWithRetry, reaching the caller's handler only on success or when
 * retries run out. For GET requests, retryGet and retryGetLater call each other, passing the
 * attempt number as an argument and waiting five seconds between attempts. num and oauthUrl are
 * static, so every request on the POST path shares one counter and one cached address until
 * initData resets them.
 */
package com.soldevan.sdk.union.network;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.common.Log;

import org.apache.http.Header;

public class RetryRequest {

    private static final RetryRequest instance = new RetryRequest();
    /**
     * The fields read through these instances are the static constants of COMMON_URL.URL and
     * URL_2.
     */
    private static final COMMON_URL.URL   url_1 = new COMMON_URL.URL();
    private static final COMMON_URL.URL_2 url_2 = new COMMON_URL.URL_2();
    /**
     * Only the most recent wrapper built by setResponse is kept; each call replaces it.
     */
    private static TextHttpResponseHandler myResponse;
    /**
     * Attempt counter for POST retries: 1 before any failure, raised by each failure, set back to
     * 1 by initData on success or when giving up.
     */
    private static  int num = 1;
    /**
     * Alternate oauth address worked out once per retry sequence and reused until initData empties
     * it.
     */
    private static String oauthUrl = "";

    public static RetryRequest getInstance() {
        return instance;
    }

    public void initData(){
        num = 1;
        oauthUrl = "";
    }
    private CountDownTimer countDownTimer;

    public void setResponse(
            final String url,
            final RequestParams params,
            final String type,
            final TextHttpResponseHandler responseHandler
    ) {
        myResponse = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String jsonData) {
                // Resetting before forwarding lets the next request start at attempt 1 with no
                // cached address.
                initData();
                Log.d("Success");
                responseHandler.onSuccess(statusCode, headers, jsonData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // 失败次数加一
                num++;
                // Each failure starts again from the url captured by setResponse, not from the
                // address used on the previous attempt.
                String myUrl = url;

                switch (type) {
                    // The captured url is ignored here: the address comes from
                    // getSign_Up_Info_Url, url_1's entry while num is 1 or 2 and url_2's from num
                    // 3 on.
                    case "get_sign_up_info":
//              获取注册信息
                        myUrl = getSign_Up_Info_Url();

                        // Failures raise num to 2 and then 3 and are retried; the third failure
                        // makes num 4 and is passed on, so this type gets two retries.
                        if (num > 3 ) {
                            //已经超过 重试次数 释放变量 告知请求失败
                            initData();
                            responseHandler.onFailure(statusCode, headers, responseString, throwable);
                        } else {
                            Log.d("访问失败 正在重试访问 第 " + num + " 次\n" + myUrl);
                            // The caller's own handler is passed on, not the wrapper.
                            AsyncHttpClientInstance.postWithRetry(myUrl, params, type, responseHandler);
                        }
                    break;

                    case "sign_up":
//              注册
                        myUrl = getSign_Up_Url(myUrl);
                        // This limit allows one more: failures at num 2, 3 and 4 are retried and
                        // the fourth failure (num 5) reaches the caller, so three retries happen.
                        if (num > 4 ) {
                            //已经超过 重试次数 释放变量 告知请求失败
                            initData();
                            responseHandler.onFailure(statusCode, headers, responseString, throwable);
                        } else {
                            Log.d("访问失败 正在重试访问 第 " + num + " 次\n" + myUrl);
                            AsyncHttpClientInstance.postWithRetry(myUrl, params, type, responseHandler);
                        }
                    break;
                    case "login":
                    myUrl = getLoginUrl(myUrl);
//              登录
                        if (num > 4 ) {
                            //已经超过 重试次数 释放变量 告知请求失败
                            initData();
                            responseHandler.onFailure(statusCode, headers, responseString, throwable);
                        } else {
                            Log.d("访问失败 正在重试访问 第 " + num + " 次\n" + myUrl);
                            AsyncHttpClientInstance.postWithRetry(myUrl, params, type, responseHandler);
                        }
                    break;
                    // Unknown types are handled exactly like login, including the address switch.
                    default:
                        myUrl = getLoginUrl(myUrl);
                        if (num > 4 ) {
                            //已经超过 重试次数 释放变量 告知请求失败
                            initData();
                            responseHandler.onFailure(statusCode, headers, responseString, throwable);
                        } else {
                            Log.d("访问失败 正在重试访问 第 " + num + " 次\n" + myUrl);
                            AsyncHttpClientInstance.postWithRetry(myUrl, params, type, responseHandler);
                        }
                    break;

                }
            }
        };
    }

    public TextHttpResponseHandler getResponse() {
        return myResponse;
    }

    public String getSign_Up_Info_Url() {
        return  (num == 1 || num == 2 ) ?  url_1.GET_QUICK_SIGN_UP_INFO :  url_2.GET_QUICK_SIGN_UP_INFO;
    }

    /**
     * Same switching rule as getLoginUrl, sharing the oauthUrl cache with it.
     */
    public String getSign_Up_Url(String url) {
        if (num == 1 || num == 2 ) {
            return url;
        } else {
            if (TextUtils.isEmpty(oauthUrl)) {
                if (url.indexOf("oauth2") != -1 ) {
                    oauthUrl = url.replaceFirst("oauth2", "oauth");
                } else {
                    oauthUrl = url.replaceFirst("oauth", "oauth2");
                }
            }
            return oauthUrl;

        }
    }

    /**
     * The first retry (num 2) reuses the given url. From num 3 on, the first oauth2 is replaced by
     * oauth, or else the first oauth by oauth2, and an address with neither is returned unchanged.
     * The result is cached in oauthUrl, so later retries reuse it even when a different url is
     * passed.
     */
    public String getLoginUrl(String url) {
        if (num == 1 || num == 2 ) {
            return url;
        } else {
            if (TextUtils.isEmpty(oauthUrl)) {
                if (url.indexOf("oauth2") != -1 ) {
                    oauthUrl = url.replaceFirst("oauth2", "oauth");
                } else {
                    oauthUrl = url.replaceFirst("oauth", "oauth2");
                }
            }
            return oauthUrl;
        }
    }



    /**
     * 递归调用get方法
     */
    public static void retryGet(final String url, final RequestParams params, final int number, final TextHttpResponseHandler callback) {

        // number counts attempts. The third failed attempt reaches the callback's onFailure.
        AsyncHttpClientInstance.get(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Success is forwarded at once, whatever attempt it came on; nothing needs
                // resetting because the count lives only in the argument.
                Log.requestInfo("get请求成功,url:" + url + "---参数:" + params + "----结果返回:" + response);
                callback.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Log.requestInfo("get请求失败,url:" + url + "---参数:" + params + "----结果返回:" + response + "---exception:" + throwable.toString());
                // Starting from 1, attempts carry 1, 2 and 3 with a five-second wait before each
                // retry, so the caller hears of failure only after about ten seconds of waiting
                // plus three request times.
                final int maxTryNum = 3;
                if (number < maxTryNum) {
                    retryGetLater(url, params, number + 1, callback);
                } else {
                    callback.onFailure(statusCode, headers, response, throwable);
                    Log.d("当前 已经超过 重试次数 不再重试 Url : " + url);
                }
            }
        });
    }

    /**
     * 延迟5秒后重试get请求
     */
    public static void retryGetLater(final String url, final RequestParams params, final int number, final TextHttpResponseHandler callback) {
        final int maxTryNum = 3;
        // Also stops a direct call with number above 3; coming from retryGet the value never
        // exceeds 3.
        if (number <= maxTryNum) {
            // Runs 5000 ms with a 1000 ms tick; onTick does nothing, so the timer only serves as a
            // delay before onFinish.
            new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // 重试
                    Log.d("正在重试访问 第 " + number + "次");
                    retryGet(url, params, number, callback);
                }
            }.start();
        }
    }

}
