/*
 * Holds the SDK's process-wide state in static fields behind an eagerly created singleton. init
 * runs once: it keeps the first Activity, sets up SdkInfo and DeviceInfo, opens the local
 * database, and, when given a callback, fetches the remote config. getConfig parses the response
 * into static fields (H5 URL, config array, two flags). It also starts the optional pay module by
 * reflection, saves the dv value, and reports the outcome through the callback, retrying on
 * network failure. The device getters return an empty string until init has created deviceInfo.
 */
package com.soldevan.sdk.union;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.common.AndroidOSInfo;
import com.soldevan.sdk.union.common.ApkInfo;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.DeviceInfo;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.database.DBOpenHelper;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.iapi.ISDKManager;
import com.soldevan.sdk.union.iapi.IUnionSDK;
import com.soldevan.sdk.union.network.RetryRequest;
import com.soldevan.sdk.union.statistics.UploadData;

import java.lang.reflect.Method;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager implements ISDKManager, IUnionSDK {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static SDKManager ourInstance = new SDKManager();
    /**
     * The Activity from the first init call. Being non-null is what marks the SDK as initialised.
     * The APK getters pass it to ApkInfo, so they see null before init.
     */
    private static Activity context = null;
    private static SdkInfo sdkInfo = null;
    private static DeviceInfo deviceInfo = null;
    private static String TAG = "SOLDEVAN";

    /**
     * h5 地址
     */
    private static String h5_url;

    /**
     * 配置信息
     */
    private static String[] aConf;

    /**
     * qq 客服号码
     */
    private static String qq_number;

    /**
     * 本地 SDK 类型
     */
    private static final int MY_SDK_TYPE = 1;

    /**
     * 本地 SDK 版本号
     */
    public static final String MY_SDK_VERSION = "4.4.0";
    private static String channelId; //渠道编号

    /**
     * 本地 SDK 类型
     *
     * @return 1
     */
    public static int getMySdkType() {
        return MY_SDK_TYPE;
    }

    public static SDKManager getInstance() {
        return ourInstance;
    }

    private SDKManager() {
    }

    @Override
    public void init(Activity activity, ICallback initCallback) {
        // A repeat call only logs. Its callback is never invoked, so a caller must not wait on it.
        if ( context == null ) {
            Log.business("sdk第二步初始化");
            context = activity;
            // initSdk runs first, so the SdkInfo instance cached next is already set up with this
            // Activity.
            SdkInfo.getInstance().initSdk(context);

            sdkInfo = SdkInfo.getInstance( );
            deviceInfo = DeviceInfo.getInstance(activity);
            deviceInfo.getADID();
            // The helper is created and asked for a writable database here, during init, before
            // any other database use.
            DBOpenHelper db = new DBOpenHelper(activity);
            db.getWritableDatabase();
            // With a null callback, the start time is not recorded and no config is fetched. The
            // H5 URL, config array and flags then keep their defaults.
            if ( initCallback != null ) {
                UploadData.initStartTime();//初始化开始时间
                getConfig(activity, initCallback); //拉取游戏地址
            }
        } else {
            Log.d("SDKManager init 不重复初始化");
        }
    }

    @Override
    public String getAppKey() {
        return SdkInfo.getInstance( ).getAppKey( );
    }

    @Override
    public String getPaySign() {
        return SdkInfo.getInstance( ).getPaySign( );
    }

    @Override
    public String getChannelId() {
        return SdkInfo.getInstance( ).getChannelId( );
    }


    /**
     * Like the other device getters below, this returns an empty string rather than null while
     * deviceInfo is unset before init.
     */
    public String getDeviceId() {
        if (deviceInfo != null) {
            return deviceInfo.getDeviceUUID();
        } else {
            return "";
        }
    }

    public String getADID() {
        if (deviceInfo != null) {
            return deviceInfo.getAD_ID();
        } else {
            return "";
        }
    }

    public String getAndroidID() {
        if (deviceInfo != null) {
            return deviceInfo.getAndroidID();
        } else {
            return "";
        }
    }

    public String getIMEI() {
        if (deviceInfo != null) {
            return deviceInfo.getIMEI();
        } else {
            return "";
        }
    }

    public String getApkPackageName() {
        return ApkInfo.getApkPackageName(context);
    }

    /**
     * Defaults to false. getConfig sets it to true for a_wp_is_h5 "2" and false for "1". Any other
     * value leaves it unchanged.
     */
    private static boolean wpIsH5 = false;

    public static void setWpIsH5(boolean wpIsH5) {
        SDKManager.wpIsH5 = wpIsH5;
    }

    public static boolean getWpIsH5() {
        return wpIsH5;
    }

    public String getApkVersion() {
        return ApkInfo.getApkVersion(context);
    }

    public String getDeviceName() {
        if (deviceInfo != null) {
            return deviceInfo.getDeviceName();
        } else {
            return "";
        }
    }

    public String getLocalIpAddress() {
        if (deviceInfo != null) {
            return deviceInfo.getLocalIpAddress();
        } else {
            return "";
        }
    }

    public String getMACAddress() {
        if (deviceInfo != null) {
            return deviceInfo.getMACAddress();
        } else {
            return "";
        }
    }

    public String getAndroidVersion() {
        return AndroidOSInfo.getAndroidVersion();
    }

    public String getAndroidSDKLevel() {
        return AndroidOSInfo.getAndroidSDKInt() + "";
    }


    /**
     * 是否打印日志
     */
    public static boolean isDebugEnble(Context context) {
        return SdkInfo.isDebugEnable(context);
    }

    /***
     * 获取当前 sdk 版本
     */
    public String getMySDKVersion() {
        return MY_SDK_VERSION;
    }

    /**
     * h5 url.
     */
    public String getH5Url() {
        // A null or empty URL comes back as an empty string, so callers never get null.
        return TextUtils.isEmpty(h5_url) ? "" : h5_url;
    }

    public void setH5Url(String h5url) {
        h5_url = h5url;
    }

    /**
     * 基础 配置信息
     */
    public void setAconf(String[] aconf) {
        aConf = aconf;
    }

    /**
     * Null until a config response contains an a_conf array. An empty array gives a zero-length
     * array, not null.
     */
    public String[] getAconf() {
        return aConf;
    }

    /**
     * 是否显示 支付界面
     */
    private static boolean isPayActivity = false;

    /**
     * 获取是否显示 支付界面
     */
    public static boolean getIsPayActivity() {
        return isPayActivity;
    }

    /**
     * 设置是否显示 支付界面
     */
    public static void setIsPayActivity(boolean isPayActivity) {
        SDKManager.isPayActivity = isPayActivity;
    }


    /**
     * 从 mainfest.xml 中读取相关配置参数.
     */
    public String getChannelXml(Context context, String key) {
        String value = SdkInfo.getInstance().getChannelXml(context, key);
        Log.i("Get Channel XML , Config Info : " + key + " ===> " + value);
        return value;
    }

    public void setQQCustomerService(String qq_msg) {
        qq_number = qq_msg;
    }

    /**
     * Expects exactly two comma-separated entries. For example, "111,222" gives {"111","222"},
     * while "111", "1,2,3" or an empty value all give null.
     */
    public String[] getQQCustomerService() {
        String[] qqs = null;
        if (!TextUtils.isEmpty(qq_number)) {
            String[] strs = qq_number.split(",");
            if (strs.length == 2) {
                qqs = strs;
            }
        }
        return qqs;
    }


    /**
     * Builds a JSONObject holding one msg key. If retMsg is null, org.json drops the key and an
     * empty object is returned.
     */
    public static JSONObject jsonMsg(String retMsg) {
        JSONObject retJSON = new JSONObject();
        try {
            retJSON.put("msg", retMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retJSON;
    }


    /**
     * Fetches the remote config. The callback gets 64 once the response has been parsed, and 65
     * when it cannot be parsed or once the retries below run out.
     */
    private void getConfig(final Activity activity, final ICallback callback) {
        // The app key, SDK version and game version code are all sent, so the server can answer
        // per game and build.
        RequestParams requestParams = new RequestParams();
        requestParams.put("version", "201612052002");
        requestParams.put("appid", SdkInfo.getInstance().getAppKey());
        requestParams.put("os", "android");
        requestParams.put("sdk_version", SDKManager.getInstance().getMySDKVersion()); //sdk版本号
        requestParams.put("game_version", ApkInfo.getVersionCode(activity));

        // The response is handled entirely in this handler. Both the success and failure paths end
        // by calling the callback or by calling getConfig again.
        RetryRequest.retryGet("https://ipay.example/api/getConfig", requestParams, 1, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                Log.d("getBulletinUrl Request Success");
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // If the body is not JSON or has no content object, JSONException jumps to the
                    // failure report below. None of the fields after it are applied.
                    JSONObject content = jsonObject.getJSONObject("content");
                    if (content.has("h5_url")) {
                        String url = content.optString("h5_url", "");
                        SDKManager.getInstance().setH5Url(url);
                        android.util.Log.d("bigun", "游戏地址：" + url);
                    }
                    // Each element is read with optString, so mixed types become strings. For
                    // example, ["a",1] becomes {"a","1"}.
                    if (content.optJSONArray("a_conf") != null) {
                        JSONArray arr = content.optJSONArray("a_conf");
                        String[] conf = new String[arr.length()];
                        if (arr.length() > 0) {
                            for (int j = 0; j < arr.length(); j++) {
                                conf[j] = arr.optString(j);
                            }
                        }
                        SDKManager.getInstance().setAconf(conf);
                    }
                    if (content.has("a_wp_is_h5")) {
                        String wp = content.optString("a_wp_is_h5");
                        if (wp.equals("1")) {
                            SDKManager.setWpIsH5(false);
                        } else if (wp.equals("2")) {
                            SDKManager.setWpIsH5(true);
                        }
                    }
                    if (content.has("a_is_lp")) {
                        String isPay = content.optString("a_is_lp");
                        if (isPay.equals("1")) {
                            SDKManager.setIsPayActivity(true);
                        } else if (isPay.equals("2")) {
                            SDKManager.setIsPayActivity(false);
                        }
                    }
                    // 寻趣支付为可选模块，通过反射初始化微信支付
                    try {
                        Class payClz = Class.forName("com.soldevan.sdk.union.pay.XQPay");
                        Object payObj = payClz.newInstance();
                        Method initWXPay = payClz.getMethod("initWXPay", Activity.class, String.class);
                        initWXPay.invoke(payObj,activity, content.optString("wx_aid"));
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.business("error6009:执行初始化微信失败，没有接入寻趣支付 ---"+e.toString());
                    }

                    // optString gives an empty string when dv is absent, and that empty value is
                    // still saved.
                    String dv = content.optString("dv");
                    UserManager.getInstance().saveDV(activity, dv);

                    // Reached only after every field above has been applied, so the callback sees
                    // the updated static state.
                    callback.onFinished(Constants.Init.INIT_OK, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFinished(Constants.Init.INIT_FAIL, null);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                Log.d("getBulletinUrl Request Failure");
                // configRetries is static and shared by every getConfig call. Starting from 0, each
                // failure seen while configRetries is 0 to 5 sends a new request. So after six
                // re-requests, the next failure reports 65.
                if (configRetries <= 5) {
                    configRetries++;
                    // Each retry reuses the same activity and callback, so one getConfig chain
                    // calls the callback once.
                    getConfig(activity, callback);
                } else {
                    callback.onFinished(Constants.Init.INIT_FAIL, null);
                }
            }
        });
    }

    private static int configRetries = 0;


}
