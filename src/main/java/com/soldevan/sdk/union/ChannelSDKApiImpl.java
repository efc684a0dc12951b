/*
 * Picks one channel implementation of SDKApiDelegate at startup and forwards every SDK call to it,
 * adding handling around some of them. appInit stores the application context, initialises
 * MainFestUtil, and then resolves the implementation class by name from the SDK type. If that
 * lookup fails for any reason, it falls back to XQApiImpl. mainInit and channelLogin wrap the
 * caller's callback: the wrapper may show a toast or upload a login failure report, and then
 * always passes the same result on. appInit must run before any other method, because mChannelImpl
 * is only assigned there.
 */
package com.soldevan.sdk.union;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.loopj.android.http.TextHttpResponseHandler;
import com.soldevan.sdk.union.combine.MainFestUtil;
import com.soldevan.sdk.union.combine.SDKType;
import com.soldevan.sdk.union.combine.XQApiImpl;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.DeviceInfo;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.order.PayEntity;
import com.soldevan.sdk.union.statistics.UploadData;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 渠道SDK对外暴露 接口 --代理   代理者 是渠道SDK对外暴露接口  ---- ChannelSDKApi
 */
public class ChannelSDKApiImpl implements SDKApiDelegate {

    /**
     * Set by appInit. showToast does nothing while it is still null.
     */
    public static Context appContext;

    /**
     * The implementation chosen by getChannelImpl in appInit. It stays null until then, so any
     * earlier forwarding call throws NullPointerException.
     */
    public SDKApiDelegate mChannelImpl;

    @Override
    public void appInit(Context context) {
        appContext = context;
        // MainFestUtil is initialised before getChannelImpl because getChannelImpl reads the SDK
        // type from MainFestUtil.getInstance().
        MainFestUtil.init(context);

        mChannelImpl = getChannelImpl();
        String channelImplName = mChannelImpl.getClass().getName();
        Log.business("当前渠道：" + channelImplName);
        // The match is on the class name, so the fallback XQApiImpl returned by getChannelImpl
        // also turns the float widget on.
        if (channelImplName.contains("XQApiImpl")){
            UnionSDK.getInstance().setFloatWidgetAble(true);
        }
        // The channel gets the stored application context, the same one showToast uses.
        mChannelImpl.appInit(appContext);
    }

    @Override
    public void mainInit(Activity activity, final int portraitOrLandscape, final ICallback initCallback) {
        // The channel's result passes through a wrapper, so the toast appears before the game's
        // callback runs.
        mChannelImpl.mainInit(activity,portraitOrLandscape, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                // Any code other than UnionSDK.CHANNEL_INIT_SUCCESS counts as failure here and
                // triggers the toast. The retCode and data still reach initCallback unchanged.
                if (retCode != UnionSDK.CHANNEL_INIT_SUCCESS) { //初始化失败弹框
                    showToast("初始化失败，检查初始化回调");
                }
                initCallback.onFinished(retCode, data);
            }
        });
    }

    @Override
    public void channelLogin(final Activity activity, final ICallback callback) {
        Log.business("ChannelSDKApi---channelLogin");
        mChannelImpl.channelLogin(activity, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                // Only Constants.User.LOGIN_FAIL triggers the report. It sends the app key, the
                // device parameters and the msg field of data, with optString giving an empty
                // string if msg is absent.
                if (retCode == Constants.User.LOGIN_FAIL) {//如果是登陆失败，则上传数据
                    UploadData.uploadChannelLoginFailInfo(SdkInfo.getInstance().getAppKey(), DeviceInfo.deviceParams(activity), data.optString("msg"), new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                            Log.d("uploadChannelLoginFailInfo Success");
                            Log.sdk("uploadChannelLoginFailInfo Success");
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
                            Log.d("uploadChannelLoginFailInfo fail");
                            Log.sdk("uploadChannelLoginFailInfo fail " + throwable.toString());
                        }
                    });
                }
                // This runs right after the upload is started, without waiting for it. The
                // upload's outcome is only logged and never changes what the caller receives.
                callback.onFinished(retCode, data);
            }
        });
    }

    /**
     * This and all the methods below, down to onCreate, forward their arguments unchanged to
     * mChannelImpl. The channel's own callback goes straight to the caller, with nothing wrapped
     * around it.
     */
    @Override
    public void switchAccount(final Activity activity, final ICallback callback) {
        mChannelImpl.switchAccount(activity, callback);
    }

    @Override
    public void initRoleInfo(HashMap<String, Object> user_map) {
        mChannelImpl.initRoleInfo(user_map);
    }

    @Override
    public void updataRoleInfo(HashMap<String, Object> user_map) {
        mChannelImpl.updataRoleInfo(user_map);
    }

    @Override
    public void onChannelPay(Activity activity, PayEntity pay, ICallback callback) {
        mChannelImpl.onChannelPay(activity, pay, callback);
    }

    @Override
    public void onXQPay(Activity activity, PayEntity pay, ICallback callback) {
        mChannelImpl.onXQPay(activity, pay, callback);
    }

    @Override
    public void quit(Activity activity, ICallback callback) {
        mChannelImpl.quit(activity, callback);
    }


    @Override
    public void onStart(Activity activity) {
        mChannelImpl.onStart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        mChannelImpl.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        mChannelImpl.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        mChannelImpl.onDestroy(activity);
    }

    @Override
    public void onResume(Activity activity) {
        mChannelImpl.onResume(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        mChannelImpl.onRestart(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        mChannelImpl.onNewIntent(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        mChannelImpl.handleIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mChannelImpl.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mChannelImpl.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mChannelImpl.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        mChannelImpl.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity) {
        mChannelImpl.onCreate(activity);
    }

    /**
     * Maps the SDK type to a fully qualified class name in the combine package and creates it with
     * its no-argument constructor. Types with no case keep the XQApiImpl name. Several failures
     * land in the catch block and produce a new XQApiImpl: a null type (switching on a null enum
     * throws NullPointerException), a class missing from the build, a failing constructor, or a
     * class that does not implement SDKApiDelegate.
     */
    public SDKApiDelegate getChannelImpl() {
        try {
            SDKType sdkType = MainFestUtil.getInstance().getSDKType();
            String classApiImplName = "com.soldevan.sdk.union.combine.XQApiImpl";
            switch (sdkType) {
                case YSDK:
                    classApiImplName = "com.soldevan.sdk.union.combine.YsdkApiImpl";
                    break;
                case M4399:
                    classApiImplName = "com.soldevan.sdk.union.combine.M4399ApiImpl";
                    break;
                case HUAWEI:
                    classApiImplName = "com.soldevan.sdk.union.combine.HuaweiApiImpl";
                    break;
                case MUZHI:
                    classApiImplName = "com.soldevan.sdk.union.combine.MuzhiApiImpl";
                    break;
                case OPPO:
                    classApiImplName = "com.soldevan.sdk.union.combine.OppoApiImpl";
                    break;
                case QUICK:
                    classApiImplName = "com.soldevan.sdk.union.combine.QuickApiImpl";
                    break;
                case VIVO:
                    classApiImplName = "com.soldevan.sdk.union.combine.VivoApiImpl";
                    break;
                case ALI:
                    classApiImplName = "com.soldevan.sdk.union.combine.AliApiImpl";
                    break;
                case MI:
                    classApiImplName = "com.soldevan.sdk.union.combine.MiImpl";
                    break;
                case TAN_WAN:
                    classApiImplName = "com.soldevan.sdk.union.combine.TanwanApiImpl";
                    break;
                case MOKE:
                    classApiImplName = "com.soldevan.sdk.union.combine.MokeApiImpl";
                    break;
                default:
                    break;
            }

            Class channelApiImplClass = Class.forName(classApiImplName);
            // Class.newInstance needs a public no-argument constructor. Otherwise it throws, and
            // the code falls through to the fallback.
            return (SDKApiDelegate) channelApiImplClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Log.business("在获取getChannelImpl时==Error3001:"+e.toString());
        }
        return new XQApiImpl();
    }

    /**
     * Static, so wrapped callbacks and other classes can show a short toast without holding an
     * Activity.
     */
    public static void showToast(String msg) {
        if (appContext != null) {
            android.widget.Toast.makeText(appContext, msg, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
