package com.ss.android.common.applog;

/**
 * STAND-IN for the analytics SDK's (AppLog) config builder as the second channel SDK names it
 * (com.prilerel.analytics.StatisticsManager); the SDK cannot be had. The same builder as {@link e}.
 */
public class o extends e {
    private o() {
        super(null);
    }
}
