/*
 * Process-wide SDK settings and session data held in static fields. SdkState inherits them, so a
 * write through either class name lands in the same field. The helpers resolve resources by name
 * and record the current account.
 */
package com.bridenor.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK的全局配置和状态（静态字段，不实例化）。SdkState是它的另一个名字，两者共用这些字段。
 */
public class SdkConfig {

    /**
     * 游戏id和key，由BRIDENOR的initInterface/login/payment写入
     */
    public static int appId;
    public static String appKey;
    public static String channel;

    /**
     * 找回密码、用户协议页面地址
     */
    public static String forgetPasswordUrl;
    public static String agreementUrl;
    /**
     * 初始化返回的协议地址(agree)
     */
    public static String agree;

    /**
     * 找回密码后回填登录框的账号密码（"user","password"）
     */
    public static Map<String, String> passwordResetInfo = new HashMap<String, String>();
    public static boolean autoLogin;
    /**
     * 注册后回填登录框的账号密码；SdkState.accountInfo和savedCredentials是同一个map
     */
    public static Map<String, String> registerInfo = new HashMap<String, String>();
    /**
     * These names share one map object: a put through registerInfo, accountInfo or
     * savedCredentials shows up under all three.
     */
    public static Map<String, String> accountInfo = registerInfo;
    public static Map<String, String> savedCredentials = registerInfo;

    /**
     * 客服qq和电话（"qq","phone"）
     */
    public static Map<String, String> contactInfo = new HashMap<String, String>();
    public static String displayName;
    public static String defaultDisplayName;

    /**
     * 初始化返回的会话id；SdkState.sessionId是请求里读取的名字
     */
    public static String sessid;
    /**
     * sessionId and sessid are separate fields; setting one leaves the other unchanged, and
     * LoginManager's request parameters read sessid.
     */
    public static String sessionId;
    public static String initType;

    /**
     * 聚合登录返回的数据
     */
    public static String gametoken;
    public static String time;
    public static String timestamp;
    public static String token;
    public static String uuid;
    public static String uid;

    /**
     * 账号登录返回的数据（SdkState的名字）
     */
    public static String gameToken;
    /**
     * gameToken here and gametoken above are distinct fields that differ only in case;
     * QuickLoginListener writes gameToken and loginTime.
     */
    public static String loginTime;
    public static String account;
    public static String password;
    public static String nickname;
    public static String phone;
    public static String userType;
    public static String realNameUrl;
    public static String realNameAuthUrl;
    public static String appTag;

    /**
     * Each flag defaults to false and is independent of its look-alike (loggedIn and isLogin,
     * registered and registerDone).
     */
    public static boolean loggedIn;
    public static boolean isLogin;
    public static boolean registered;
    public static boolean registerDone;

    /**
     * 悬浮窗菜单跳转地址
     */
    public static String firstMenuIntent;
    public static String secondMenuIntent;

    /**
     * 服务器地址，必须与ResponseParser比较的地址一致
     */
    public static String getBaseUrl() {
        return "https://sdkserver.example";
    }

    /**
     * 按名字取资源id
     */
    public static int getResourceId(Context context, String name, String type) {
        // Resolves a resource of the given type in the app's own package; getIdentifier yields 0
        // when there is no match.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String name, String type) {
        return getResourceId(context, name, type);
    }

    /**
     * 记住当前账号
     */
    public static void cacheAccount(String account, String password, String uid) {
        // Writes the same statics that QuickLoginListener reaches as SdkState.account, password
        // and uid.
        SdkConfig.account = account;
        SdkConfig.password = password;
        SdkConfig.uid = uid;
    }
}
