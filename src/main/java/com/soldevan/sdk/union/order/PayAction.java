/*
 * Talks to the payment server in two steps: asking which pay type applies to an amount, and
 * creating an order. getIsQie sends a GET with the app, channel, version, amount and user id, then
 * reports QIE_SUCCESS or QIE_FAIL. requestOrder collects device and SDK details, signs the order
 * and extra data with an MD5 over a fixed string, and posts them to a URL ending in the pay type.
 * Both report every outcome through ICallback.onFinished with a JSONObject, and jsonData builds
 * the small msg objects used for errors.
 */
package com.soldevan.sdk.union.order;

import android.app.Activity;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.common.ApkInfo;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.MyCommon;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.network.AsyncHttpClientInstance;
import com.soldevan.sdk.union.network.COMMON_URL;
import com.soldevan.sdk.union.util.Cryptography;
import com.soldevan.sdk.union.util.HttpParam;
import com.soldevan.sdk.union.util.Time;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PayAction {


    /**
     * Every path ends in exactly one callback.onFinished call. A parsed reply passes on the
     * server's own object, while bad JSON or a network failure passes a msg object from jsonData.
     */
    public static void getIsQie(final Activity activity, final String payMoney, final ICallback callback) {

        final String appId = SDKManager.getInstance().getAppKey();
        final String channelId = SDKManager.getInstance().getChannelId();
        String user_id = UserManager.getInstance().getUserInfo().getUid();

        RequestParams requestParams = new RequestParams();
        requestParams.put("app_id", appId);
        requestParams.put("channel", channelId);
        requestParams.put("game_version", ApkInfo.getVersionCode(activity));
        requestParams.put("pay_money", payMoney);
        requestParams.put("uid", user_id);

        AsyncHttpClientInstance.get("https://pay.example/YsdkApi/getPayType", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String jsonData) {
                try {
                    JSONObject object = new JSONObject(jsonData);
                    // optInt falls back to 0, so a reply with no ret, or a non-numeric one, counts
                    // as QIE_FAIL. Only exactly 1 is success, and the whole reply is passed on
                    // either way.
                    int ret = object.optInt("ret", 0);
                    if (ret == 1) {
                        callback.onFinished(Constants.Pay.QIE_SUCCESS, object);
                    } else {
                        callback.onFinished(Constants.Pay.QIE_FAIL, object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON lands here, and the parser's message becomes msg.
                    callback.onFinished(Constants.Pay.QIE_FAIL, jsonData(e.getMessage()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                throwable.printStackTrace();
                // statusCode and body are dropped, so the callback only learns that a network
                // error happened.
                callback.onFinished(Constants.Pay.QIE_FAIL, jsonData("网路错误～"));
            }
        });

    }

    /**
     * 请求订单，调用callback
     */
    public static void requestOrder(Activity context, int payID, HashMap<String, Object> params, final ICallback callback) {

        // Builds the request from three parts: order_data from params, extra_data from device and
        // SDK details, and sign, which is the MD5 of both together with the app id, pay sign and
        // time.
        Log.i("IPay, requestOrder, params from web: " + params);
        // The timestamp is taken once, so the signed string and the time field sent to the server
        // carry the same value.
        String time = Time.unixTime();
        String appID = SdkInfo.getInstance().getAppKey();

        HashMap<String, Object> extraParams = new HashMap<>();
        extraParams.put("jh_channel", SDKManager.getInstance().getChannelId());
        extraParams.put("sdk_version", SDKManager.getInstance().getMySDKVersion());
        extraParams.put("imei", SDKManager.getInstance().getIMEI());
        extraParams.put("os", "Android");
        extraParams.put("device_id", SDKManager.getInstance().getDeviceId());
        extraParams.put("ad_id", SDKManager.getInstance().getADID());
        extraParams.put("and_id", SDKManager.getInstance().getAndroidID());
        extraParams.put("android_sdk_level", SDKManager.getInstance().getAndroidSDKLevel());
        extraParams.put("android_version", SDKManager.getInstance().getAndroidVersion());

        //md5sign生成规则：MD5（order_data=[JSON字符串]&extra_data=[JSON字符串]&jh_app_id=&jh_sign=&time=）
        String extraJSONString = HttpParam.map2JsonURLEncodeString(extraParams);
        String orderParamsJSONString = HttpParam.map2JsonURLEncodeString(params);
        String md5Sign = null;
        String message = null;
        try {
            // Field names and order here must match the server's check. The JSON strings are the
            // same URL-encoded ones sent below, and the pay sign is only mixed into the hash; it
            // is never sent itself.
            message = "order_data=" + orderParamsJSONString + "&extra_data=" + extraJSONString + "&jh_app_id=" + appID + "&jh_sign=" + SDKManager.getInstance().getPaySign() + "&time=" + time;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("requestOrder error: " + e.getMessage());
            return;
        }
        md5Sign = Cryptography.md5(message);
        RequestParams requestParams = new RequestParams();
        requestParams.put("extra_data", extraJSONString);
        requestParams.put("order_data", orderParamsJSONString);
        requestParams.put("sign", md5Sign);
        requestParams.put("type", payID);
        requestParams.put("jh_app_id", appID);
        requestParams.put("time", time);

        String wxAppId = SdkInfo.getInstance().getWXID();
        requestParams.put("wx_app_id", wxAppId);

        // Pay types 36 to 39 also carry an xtype. For example, 37 sends xtype 1 and 38 sends xtype
        // 3, while any other payID sends no xtype.
        switch (payID) {
            case 36:
                requestParams.put("xtype", 2);
                break;
            case 37:
                requestParams.put("xtype", 1);
                break;
            case 38:
                requestParams.put("xtype", 3);
                break;
            case 39:
                requestParams.put("xtype", 4);
                break;
        }

        Log.i("orderParams: " + params);
        Log.i("extraParams: " + extraParams);
        Log.i("requestParams: " + requestParams);
        Log.i("sign: " + md5Sign);
        // The pay type is appended to the base URL, so payID 36 posts to that base followed by 36.
        String url = COMMON_URL.getPayUrl("PAY_URL") + payID;
        AsyncHttpClientInstance.post(url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Log.i("requestOrder, server response: " + responseBody);
                try {
                    JSONObject responseJSON = new JSONObject(responseBody);
                    // Only ret equal to 1 passes the whole reply on. Any other value forwards just
                    // the server's msg.
                    if (responseJSON.optInt("ret", 0) == 1) {
                        callback.onFinished(Constants.Pay.GET_ORDER_SUCCESS, responseJSON);
                    } else {
                        JSONObject error = new JSONObject();
                        // getString throws when msg is missing, which falls to the catch below and
                        // gives the generic order-failure message.
                        error.put("msg", responseJSON.getString("msg"));

                        callback.onFinished(Constants.Pay.GET_ORDER_FAIL, error);
                    }
                } catch (Exception e) {
                    // Also reached when the body is not valid JSON.
                    e.printStackTrace();
                    callback.onFinished(Constants.Pay.GET_ORDER_FAIL, MyCommon.jsonMsg("下单失败,订单异常"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
                e.printStackTrace();
                // Transport failures get their own code, separate from GET_ORDER_FAIL, so callers
                // can tell network trouble from a refused order.
                callback.onFinished(Constants.Pay.PAY_NET_WORK_ERROR, MyCommon.jsonMsg("网络异常~"));
            }
        });
    }


    /**
     * Always returns an object with a msg key. Null or empty input leaves msg as an empty string.
     */
    public static JSONObject jsonData(String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("msg", "");
            if (!TextUtils.isEmpty(msg)) {
                object.put("msg", msg);
            }
        } catch (Exception e) {
        }
        return object;
    }


}
