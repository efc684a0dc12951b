/*
 * Collects device values through platform services, one getter per value. The getters that use the
 * package manager, telephony or Wi-Fi return an empty string when the call throws, for example
 * when a permission is missing. The others read Build fields, settings or display metrics
 * directly.
 */
package com.prilerel.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息，随请求上报。读不到的（无权限等）为空串。
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        // The application context is kept, so holding this object does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    public String getUdid() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and it is turned into an empty string.
        return id == null ? "" : id;
    }

    public String getPkVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getImei() {
        try {
            // getDeviceId can also return null without throwing, and that null is passed on
            // unchanged.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public String getImsi() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    public String getMobile() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (Exception e) {
            return "";
        }
    }

    public String getMac() {
        try {
            // A null WifiManager or connection info throws NullPointerException, which this catch
            // turns into an empty string.
            return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public String getScreen() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width, then height, in pixels; for example "1080*1920" on a portrait screen of that
        // size.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getSerial() {
        return Build.SERIAL;
    }

    public String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public String getSysVersion() {
        // Concatenation turns the API level into text, for example "28".
        return "" + Build.VERSION.SDK_INT;
    }

    public String getModel() {
        return Build.MODEL;
    }
}
