package com.ss.android.common.applog;

import android.content.Context;

/**
 * STAND-IN for the analytics SDK's (AppLog) config builder as the first channel SDK names it
 * (com.bridenor.analytics.AnalyticsHelper); the SDK cannot be had. {@link #a()} gives the finished
 * config to hand to {@link b#a(e)}.
 */
public class e {
    final Context context;
    String appName;
    String channel;
    int appId;

    e(Context context) {
        this.context = context;
    }

    public static e a(Context context) {
        return new e(context);
    }

    public e a(String appName) {
        this.appName = appName;
        return this;
    }

    public e b(String channel) {
        this.channel = channel;
        return this;
    }

    public e a(int appId) {
        this.appId = appId;
        return this;
    }

    /** The finished config. */
    public e a() {
        return this;
    }
}
