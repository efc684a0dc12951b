/*
 * Holds the order URL handed out at login in a static field, and creates the account file
 * directory before start-up.
 */
package com.prilerel.utils;

import android.content.Context;

/**
 * 启动前的准备与登录后的充值信息
 */
public class AppUtils {
    /** 登录下发的充值记录地址 */
    public static String orderUrl;

    public static void saveOrderUrl(String url) {
        orderUrl = url;
    }

    /**
     * SDK启动前准备：账号文件的目录
     */
    public static void prepare(Context context) {
        new AccountFile().prepare();
    }
}
