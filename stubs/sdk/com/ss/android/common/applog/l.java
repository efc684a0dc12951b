package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for the analytics SDK's (AppLog) entry point as the second channel SDK names it
 * (com.prilerel.analytics.StatisticsManager); the SDK cannot be had. It keeps what it is given in
 * memory and logs it; nothing is sent.
 */
public class l {
    public static o config;
    public static boolean debug;
    public static String userId;
    public static boolean resumed;

    public static void a(o config) {
        l.config = config;
        Log.d("applog", "init " + config.appName + " " + config.channel + " " + config.appId);
    }

    public static void a(boolean debug) {
        l.debug = debug;
    }

    /** A page comes to the front. */
    public static void a(Context context) {
        resumed = true;
    }

    public static void a(String userId) {
        l.userId = userId;
    }

    /** A page goes to the back. */
    public static void b(Context context) {
        resumed = false;
    }
}
