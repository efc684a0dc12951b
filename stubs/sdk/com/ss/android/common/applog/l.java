package com.ss.android.common.applog;

/**
 * STAND-IN for the analytics SDK's (AppLog) entry point as the second channel SDK names it
 * (com.prilerel.analytics.StatisticsManager); the SDK cannot be had. The same entry point as
 * {@link b}.
 */
public class l extends b {
}
