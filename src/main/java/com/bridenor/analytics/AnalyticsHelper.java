/*
 * Wraps an analytics SDK in an eagerly created singleton whose enable flag is shared static state.
 * init reads channel, app id and game name from ChannelUtils and sets the flag from the channel.
 * It configures the SDK in the app's main process whatever the flag says. recordEvent, onResume,
 * setUserUniqueId and onPause forward to the SDK only while the flag is true, so init must run
 * first; before that they return quietly.
 */
package com.bridenor.analytics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bridenor.utils.ChannelUtils;
import com.ss.android.common.applog.e;

public class AnalyticsHelper {

    private static final AnalyticsHelper instance = new AnalyticsHelper();

    public static AnalyticsHelper getInstance() {
        return instance;
    }

    private AnalyticsHelper() {

    }


    /**
     * False until init sees a qualifying channel, so event, session and user-id calls made earlier
     * are dropped.
     */
    private static boolean sdkEnabled = false;

    /**
     * Each call overwrites the flag. It is true only when the channel contains "ttsdk_" anywhere,
     * so "abc_ttsdk_1" enables it, while "abc", "" or null disables it.
     */
    private void checkChannel(String newChannel) {
        Log.d("bridenor", "need ttsdk,checkFlag channel：" + newChannel);
        if (TextUtils.isEmpty(newChannel)) {
            sdkEnabled = false;
            Log.d("bridenor", "checkFlag,canOpen?: " + sdkEnabled);
            return;
        }
        if (newChannel.contains("ttsdk_")) {
            sdkEnabled = true;
        } else {
            sdkEnabled = false;
        }
        Log.d("bridenor", "checkFlag,canOpen?: " + sdkEnabled);
    }

    /**
     * 头条init
     * sdk初始化
     */
    public void init(Context context) {
        Log.d("bridenor", "头条adUtilsInit  初始化");
        // A null context returns before the flag is recomputed, so any earlier value of sdkEnabled
        // stays in place.
        if (context == null) return;

        String appName;
        String channel;
        int appId;

        channel = ChannelUtils.getChannel(context);
        checkChannel(channel);
        appId = ChannelUtils.getAppId(context);
        appName = ChannelUtils.getGameName(context);
        Log.d("bridenor", "头条appId gameName channel：" + appId + "，" + appName + "，" + channel);
        // 只在主进程中初始化
        if (context.getPackageName().equals(ProcessUtils.getProcessName(context))) {
            // Built from the name, channel and app id gathered above. This step runs even when
            // checkChannel left sdkEnabled false.
            com.ss.android.common.applog.b.a(e.a(context).a(appName).b(channel).a(appId).a());
            com.ss.android.common.applog.b.a(false);
        }
    }


    /**
     * 头条recordEvent
     * 自定义事件统计
     *
     * @param eventName 事件名
     */
    public void recordEvent(String eventName) {
        if (!sdkEnabled) return;
        com.ss.android.common.d.b.a(eventName, true);
    }


    /**
     * 头条onResume
     */
    public void onResume(@NonNull Context context) {
        Log.d("bridenor", "头条onResume --统计时长");
        if (!sdkEnabled) return;
        com.ss.android.common.applog.b.a(context);
    }

    /**
     * 头条 唯一标识设定
     */
    public void setUserUniqueId(String userId) {
        if (!sdkEnabled) return;
        Log.d("bridenor", "头条setUserUniqueID:" + userId);
        com.ss.android.common.applog.b.a(userId);
    }

    /**
     * 头条onPause
     */
    public void onPause(@NonNull Context context) {
        Log.d("bridenor", "头条onPause --统计时长");
        if (!sdkEnabled) return;
        com.ss.android.common.applog.b.b(context);
    }


}
