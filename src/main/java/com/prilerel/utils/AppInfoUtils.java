/*
 * Static helpers that read app and device values. They give the channel from a bundled properties
 * file, the id and key held in AppConfig, the app label and the network state. They also store the
 * last login in preferences.
 */
package com.prilerel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prilerel.init.AppConfig;
import com.prilerel.model.LoginResponse;

import java.util.Properties;

/**
 * 应用与设备的信息
 */
public class AppInfoUtils {

    public static String getDeviceId(Context context) {
        return new DeviceInfo(context).getUdid();
    }

    /**
     * 渠道号：assets 下 ddt.properties 的 agent，读不到为空串
     */
    public static String getChannel(Context context) {
        Properties p = new Properties();
        try {
            p.load(context.getAssets().open("ddt.properties"));
            // A missing agent key gives the default empty string, the same as a failure to open or
            // load the file.
            return p.getProperty("agent", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static int getAppId(Context context) {
        return AppConfig.appId;
    }

    public static String getAppKey(Context context) {
        return AppConfig.appKey;
    }

    public static String getGameName(Context context) {
        // loadLabel returns a CharSequence, which valueOf turns into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, so cm is checked. The network must be active and
        // connected, not merely present.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 保存最近一次登录的信息
     */
    public static void saveLoginInfo(Context context, LoginResponse response) {
        // Only the uid, account, game token and time are kept; apply writes them in the
        // background.
        SharedPreferences.Editor editor = context.getSharedPreferences("kl_login_info", Context.MODE_PRIVATE).edit();
        editor.putString("uid", response.getUserId());
        editor.putString("account", response.getAccount());
        editor.putString("gametoken", response.getGameToken());
        editor.putString("time", response.getLoginTime());
        editor.apply();
    }
}
