/*
 * Returns the current process name by delegating to com.prilerel's ProcessUtils.
 */
package com.bridenor.analytics;

import android.content.Context;

/**
 * 当前进程名，同com.prilerel.analytics.ProcessUtils.getCurrentProcessName
 */
public class ProcessUtils {

    public static String getProcessName(Context context) {
        return com.prilerel.analytics.ProcessUtils.getCurrentProcessName(context);
    }
}
