/*
 * Static fields hold the SDK settings, the init results and the current login for the whole
 * process. Two helpers look up resources by name in the host package.
 */
package com.prilerel.init;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK的配置与登录状态（静态）
 */
public class AppConfig {
    public static int appId;
    public static String appKey;
    /** 游戏包的版本名 */
    public static String appVersion;

    /** 初始化得到的 sessid，每个请求带上 */
    public static String sessionId;
    /** 登录结果里交给游戏的 sessid，与 sessionId 同值 */
    public static String extraInfo;
    /** 初始化得到的 token */
    public static String token;

    /** 当前登录的账号 */
    public static String gameToken;
    public static String loginTime;
    public static String userId;
    public static String account;
    public static String password;
    public static String nickname;
    public static String mobile;
    public static String avatarUrl;
    public static String realNameUrl;

    /**
     * switchAccount clears this flag, and BRIDENOR.onResume reads it to decide whether to show the
     * floating view.
     */
    public static boolean loggedIn = false;
    public static boolean registered = false;
    public static boolean isTest = false;

    /** 初始化下发的 logo 和用户协议地址 */
    public static String logoUrl;
    public static String agreementUrl;

    /** 注册成功的账号密码（"user", "password"），回到登录页时填入 */
    public static Map<String, String> userInfo = new HashMap<String, String>();

    /**
     * 记住当前账号
     */
    public static void saveAccount(String account, String pwd, String uid) {
        // Only account, password and userId change here; the other login fields keep their earlier
        // values.
        AppConfig.account = account;
        AppConfig.password = pwd;
        AppConfig.userId = uid;
    }

    public static int getResId(Context context, String name, String type) {
        // getIdentifier searches the app's own package and returns 0 when no resource matches, so
        // a missing name gives 0 here instead of an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String name, String type) {
        // Does the same lookup as getResId under a second name.
        return getResId(context, name, type);
    }
}
