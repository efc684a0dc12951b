/*
 * Reports to the API log which integration entry points have been marked as called, and passes the
 * phone-permission step of initialization on to a callback. The public static flags start false
 * and are only read by this class; printApiInfo collects them all at once. The helper is a lazily
 * created singleton whose instance holds the callback shared between checkPhonePermission and
 * onRequestPermissionsResult.
 */
package com.soldevan.sdk.union.util;

import android.Manifest;
import android.app.Activity;

import com.soldevan.sdk.union.UnionSDK;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.iapi.ICallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 主要用来输出提接入方接入的接口
 */
public class XQSDKHelper {

    private XQSDKHelper() {}

    private static XQSDKHelper instance = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static XQSDKHelper getInstance() {
        if (instance == null) {
            instance = new XQSDKHelper();
        }
        return instance;
    }

    //----------仅仅SDK接入 false：未调用 true：已调用----------
    public static boolean APPINIT = false;
    /**
     * Each flag is printed as called when true and flagged as not called when false.
     */
    public static boolean INIT = false;
    public static boolean LOGIN = false;                            //登录
    public static boolean ON_LOGIN_RSP = false;                     //登录结果回调
    public static boolean SWITCHING_ACCOUNT = false;                //切换账号
    public static boolean INIT_ROLE_INFO = false;                   //初始化角色
    public static boolean UPDATE_ROLE_INFO = false;                 //更新角色
    public static boolean ON_SHOW_FLOAT_WIDGET = false;
    public static boolean ON_CLOSE_FLOAT_WIDGET = false;
    public static boolean ON_PAY = false;

    public static boolean QUIT = false;

    //----------仅仅SDK接入----------
    public static boolean ON_CREATE = false;
    /**
     * Second group, named after Activity lifecycle, intent and permission callbacks, printed
     * together with the first group.
     */
    public static boolean ON_START = false;
    public static boolean ON_RESTART = false;
    public static boolean ON_PAUSE = false;
    public static boolean ON_RESUME = false;
    public static boolean ON_STOP = false;
    public static boolean ON_DESTROY = false;
    public static boolean ON_HANDLE_INTENT = false;
    public static boolean ON_NEW_INTENT = false;
    public static boolean ON_ACTIVITY_RESULT = false;
    public static boolean ON_REQUEST_PERMISSIONS_RESULT = false;
    public static boolean IS_LAUNCHER_INVOKE_CREATE = false;
    public static boolean IS_LAUNCHER_INVOKE_ON_NEWINTENT = false;
    public static boolean IS_LAUNCHER_INVOKE_ON_HANDLEINTENT = false;
    public static boolean IS_MAIN_INVOKE_ON_CREATE = false;

    public static void printApiInfo() {
        // A HashMap keeps no fixed order, so the printed lines can appear in any order.
        Map<String, Boolean> map = new HashMap<String, Boolean>();
        map.put("APPINIT", APPINIT);
        map.put("INIT", INIT);
        map.put("LOGIN", LOGIN);
        map.put("ON_LOGIN_RSP", ON_LOGIN_RSP);
        map.put("SWITCHING_ACCOUNT", SWITCHING_ACCOUNT);
        map.put("INIT_ROLE_INFO", INIT_ROLE_INFO);
        map.put("UPDATE_ROLE_INFO", UPDATE_ROLE_INFO);
        map.put("ON_SHOW_FLOAT_WIDGET", ON_SHOW_FLOAT_WIDGET);
        map.put("ON_CLOSE_FLOAT_WIDGET", ON_CLOSE_FLOAT_WIDGET);
        map.put("ON_PAY", ON_PAY);
        map.put("QUIT", QUIT);

        map.put("ON_CREATE", ON_CREATE);
        map.put("ON_START", ON_START);
        map.put("ON_RESTART", ON_RESTART);
        map.put("ON_PAUSE", ON_PAUSE);
        map.put("ON_RESUME", ON_RESUME);
        map.put("ON_STOP", ON_STOP);
        map.put("ON_DESTROY", ON_DESTROY);
        map.put("ON_HANDLE_INTENT", ON_HANDLE_INTENT);
        map.put("ON_NEW_INTENT", ON_NEW_INTENT);
        map.put("ON_ACTIVITY_RESULT", ON_ACTIVITY_RESULT);
        map.put("ON_REQUEST_PERMISSIONS_RESULT", ON_REQUEST_PERMISSIONS_RESULT);
        map.put("IS_LAUNCHER_INVOKE_CREATE", IS_LAUNCHER_INVOKE_CREATE);
        map.put("IS_LAUNCHER_INVOKE_ON_NEWINTENT", IS_LAUNCHER_INVOKE_ON_NEWINTENT);
        map.put("IS_LAUNCHER_INVOKE_ON_HANDLEINTENT", IS_LAUNCHER_INVOKE_ON_HANDLEINTENT);
        map.put("IS_MAIN_INVOKE_ON_CREATE", IS_MAIN_INVOKE_ON_CREATE);

        Log.api("======== SDK-Api接入情况 start=======:\n");
        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            // Every key maps to a non-null Boolean, so unboxing in the condition cannot fail;
            // false entries get a note that the interface was not called.
            sb.append(key + ":" + map.get(key) + (map.get(key) ? "" : " 此接口没有调用!"));
            sb.append("\n");
        }
        Log.api("===:\n" + sb.toString());
        Log.api("======== SDK-Api接入情况 end=======:\n");
    }

    private ICallback checkCallBack;
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE};
    private boolean isRequest = false;

    /**
     * Stores the callback and reports CHANNEL_INIT_SUCCESS at once without requesting anything, so
     * initialization continues whether or not READ_PHONE_STATE is granted.
     */
    public void checkPhonePermission(Activity activity, ICallback checkCallback) {
        checkCallBack = checkCallback;
        checkCallback.onFinished(UnionSDK.CHANNEL_INIT_SUCCESS, null);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards only when a request is marked pending, and clears the mark first so a repeated
        // result does not report success twice; checkCallBack must already have been stored by
        // checkPhonePermission.
        if (isRequest) {
            isRequest = false;
            Log.debugSafe("3023------onRequestPermissionsResult");
            checkCallBack.onFinished(UnionSDK.CHANNEL_INIT_SUCCESS, null);
        }
    }

}
