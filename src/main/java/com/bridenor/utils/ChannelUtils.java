/*
 * Reads channel and app details and handles channel reporting. The channel comes from
 * DeviceUtil.getAgent, the app id from SdkConfig, and the label and versionName from the package
 * manager. Reporting here only writes Log.i lines tagged bridenor, and a registered account is
 * saved through AccountStore.
 */
package com.bridenor.utils;

import android.content.Context;
import android.util.Log;

import com.bridenor.api.SdkConfig;
import com.bridenor.model.AccountResult;
import com.bridenor.model.RegisterResult;

/**
 * 渠道信息和渠道数据上报
 */
public class ChannelUtils {

    /**
     * 渠道号，同DeviceUtil.getAgent
     */
    public static String getChannel(Context context) {
        return DeviceUtil.getAgent(context);
    }

    public static int getAppId(Context context) {
        // The context argument is not read; the value comes from SdkConfig.appId.
        return SdkConfig.appId;
    }

    public static String getGameName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 登录上报
     */
    public static void reportLogin(Context context, AccountResult result) {
        Log.i("bridenor", "渠道上报 登录 uid:" + result.getUid() + " channel:" + getChannel(context));
    }

    /**
     * 注册成功后保存账号（注册返回的是AccountResult）
     */
    public static void saveAccount(Context context, RegisterResult result) {
        // The result must be an AccountResult instance, or this cast throws ClassCastException.
        AccountResult account = (AccountResult) result;
        new AccountStore(context).saveAccount(account.getAccount(), account.getPassword(), account.getUid());
    }

    /**
     * 悬浮窗点击上报
     */
    public static void onFloatClick(Context context) {
        Log.i("bridenor", "渠道上报 悬浮窗点击 channel:" + getChannel(context));
    }
}
