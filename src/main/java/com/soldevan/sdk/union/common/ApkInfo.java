/*
 * Wraps the context and package-manager lookups so that an exception becomes "". The version name
 * and code come from the package info of the app's own package. The code is turned into decimal
 * text, so 12 becomes "12".
 */
package com.soldevan.sdk.union.common;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The game package's own name and version. Each getter gives "" when it cannot be read.
 */
public class ApkInfo {

    public static String getApkPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getApkVersion(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(packageInfo(context).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
