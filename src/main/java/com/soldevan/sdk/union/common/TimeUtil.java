/*
 * Gives the current time as whole Unix seconds, truncated by integer division: 1500 ms becomes 1.
 */
package com.soldevan.sdk.union.common;

public class TimeUtil {

    /**
     * Unix time in seconds.
     */
    public static long unixTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String unixTimeString() {
        return String.valueOf(unixTime());
    }
}
