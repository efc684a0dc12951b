package com.soldevan.sdk.union.util;

import com.soldevan.sdk.union.common.TimeUtil;

public class Time {

    /**
     * Unix time in seconds, as text.
     */
    public static String unixTime() {
        return TimeUtil.unixTimeString();
    }
}
