/*
 * Retries failed HTTP calls with a five-second pause between attempts, in two separate loops. The
 * GET loop goes back and forth between upload_get, which sends the request and only logs the
 * result, and upload, which starts a CountDownTimer and calls upload_get again when it finishes.
 * The POST loop goes back and forth between retryPost and retry in the same way, but it passes the
 * outcome to the caller's handler. The attempt number is passed as an argument on each hop and
 * nothing is shared, so several loops can run at once.
 */
package com.soldevan.sdk.union.network;

import android.os.CountDownTimer;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.common.Log;

import org.apache.http.Header;

public class XQ_RetryRequest {
    /**
     * Sends one GET and logs the result, and the caller never learns the outcome. Starting at 1,
     * each failure leads to the next attempt five seconds later, so at most three requests go out.
     */
    public static void upload_get(final String url, final RequestParams params, final int number) {
        AsyncHttpClientInstance.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Log.d("请求成功 URL : " + url);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
                Log.d(e.getMessage());

                // upload schedules nothing once number exceeds 3, so a failure on attempt 3 stops
                // after this log. The else branch is reached only when upload_get is entered with
                // a number above 3.
                if (number <= 3) {
                    Log.d("请求失败 URL : " + url);
                    upload(url, params, number + 1);
                } else {
                    Log.d("当前 已经超过 重试次数 不再重试 Url : " + url);
                }
            }
        });
    }

    /**
     * Waits five seconds and then resends as attempt number. A number above 3 returns without
     * scheduling anything, and that is what ends the GET loop.
     */
    public static void upload(final String url, final RequestParams params, final int number) {
        if (number <= 3) {
            CountDownTimer timer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    Log.d("正在重试访问 第 " + number + "次");
                    upload_get(url, params, number);
                }
            };
            timer.start();
        }
    }

    /**
     * Posts once and hands success straight to callback. Starting at 1, up to three posts are
     * made, and callback gets one onSuccess or one onFailure, the latter carrying the status and
     * error of the last attempt.
     */
    public static void retryPost(final String url, final RequestParams params, final int number, final TextHttpResponseHandler callback) {
        AsyncHttpClientInstance.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                callback.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
                // retry() skips numbers above 3, so the last attempt must report the failure here
                if (number < 3) {
                    retry(url, params, number + 1, callback);
                } else {
                    callback.onFailure(statusCode, headers, responseBody, e);
                    Log.d("当前 已经超过 重试次数 不再重试 Url : " + url);
                }
            }
        });
    }

    /**
     * onTick is empty. Only onFinish matters: it runs 5000 ms after start and re-enters retryPost
     * with the same number this method was given.
     */
    public static void retry(final String url, final RequestParams params, final int number, final TextHttpResponseHandler callback) {
        if (number <= 3) {
            CountDownTimer timer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    Log.d("正在重试访问 第 " + number + "次");
                    retryPost(url, params, number, callback);
                }
            };
            timer.start();
        }
    }


}
