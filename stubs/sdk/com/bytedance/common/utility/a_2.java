package com.bytedance.common.utility;

import android.util.Log;

/**
 * STAND-IN for the analytics SDK's log helper (com.prilerel.analytics.ProcessUtils calls it); the
 * SDK cannot be had. Debug logging is off, as in a release build.
 */
public class a_2 {
    public static boolean debug = false;

    public static boolean a() {
        return debug;
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
