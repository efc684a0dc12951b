/*
 * Supplies the channel agent from Fgysdk, a cached ANDROID_ID, and a helper that stores a
 * registered account through AccountStore.
 */
package com.bridenor.utils;

import android.content.Context;
import android.provider.Settings;

import com.bridenor.model.AccountResult;
import com.syrorix.sdk.Fgysdk;

/**
 * 设备和渠道信息
 */
public class DeviceUtil {

    /**
     * Static, so once read, one value is shared by every caller in the process.
     */
    private static String deviceId;

    /**
     * 渠道号(agent)，取assets/ddt.properties的agent，没有时为""
     */
    public static String getAgent(Context context) {
        String agent = Fgysdk.getDdtAgent(context);
        return agent == null ? "" : agent;
    }

    public static void init(Context context) {
        // Only fills the cache early; the returned id is discarded.
        getDeviceId(context);
    }

    /**
     * 设备id(ANDROID_ID)
     */
    public static String getDeviceId(Context context) {
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID becomes an empty string, which also stops later calls from
            // querying again.
            if (deviceId == null) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    /**
     * 保存注册返回的账号
     */
    public static void saveUserInfo(Context context, AccountResult result) {
        new AccountStore(context).saveAccount(result.getAccount(), result.getPassword(), result.getUid());
    }
}
