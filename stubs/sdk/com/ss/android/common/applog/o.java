package com.ss.android.common.applog;

import android.content.Context;

/**
 * STAND-IN for the analytics SDK's (AppLog) config builder, which cannot be had: only the members
 * the second channel SDK calls (com.prilerel.analytics.StatisticsManager). {@link #a()} gives the
 * finished config to hand to {@link l#a(o)}.
 */
public class o {
    final Context context;
    String appName;
    String channel;
    int appId;

    private o(Context context) {
        this.context = context;
    }

    public static o a(Context context) {
        return new o(context);
    }

    public o a(String appName) {
        this.appName = appName;
        return this;
    }

    public o b(String channel) {
        this.channel = channel;
        return this;
    }

    public o a(int appId) {
        this.appId = appId;
        return this;
    }

    /** The finished config. */
    public o a() {
        return this;
    }
}
