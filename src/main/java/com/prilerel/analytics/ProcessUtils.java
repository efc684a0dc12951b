/*
 * Finds the name of the running process by matching this process's pid against the running-process
 * list from ActivityManager.
 */
package com.prilerel.analytics;

import android.app.ActivityManager;
import android.content.Context;

import com.bytedance.common.utility.a_2;

import java.util.List;

public class ProcessUtils {

    /**
     * Returns null when no entry matches or when anything in the lookup throws, including
     * iterating a null process list, because every Exception is caught.
     */
    public static String getCurrentProcessName(Context context) {
        String processName = null;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : processes) {
                if (appProcess.pid == pid) {
                    // The log line runs only when a_2.a() returns true; the name is recorded
                    // either way.
                    if (a_2.a()) {
                        a_2.b("Process", "processName = " + appProcess.processName);
                    }
                    processName = appProcess.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

}
