/*
 * Singleton that forwards events, user ids and resume and pause calls only when the build channel
 * allows it. init reads the channel and sets the shared static canOpen flag, so calls made before
 * init, or after a channel check that fails, are dropped.
 */
package com.prilerel.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prilerel.utils.AppInfoUtils;
import com.ss.android.common.applog.l;
import com.ss.android.common.applog.o;

public class StatisticsManager {

    private static final StatisticsManager instance = new StatisticsManager();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return instance;
    }


    private static boolean canOpen = false;

    /**
     * @param channel package渠道名称
     */
    private void checkChannel(String channel) {
        Log.d("bridenor", "need ttsdk,checkFlag channel："+channel);
        if (TextUtils.isEmpty(channel)) {
            canOpen = false;
            return;
        }
        if (channel.contains("ttsdk_")) {
            canOpen =  true;
        } else {
            canOpen =  false;
        }
        Log.d("bridenor", "checkFlag,canOpen?: " + canOpen);
    }

    public void init(Context context) {
        Log.d("bridenor","头条adUtilsInit  初始化");
        if (context != null) {
            String channel = AppInfoUtils.getChannel(context);
            checkChannel(channel);

            int appId = AppInfoUtils.getAppId(context);
            String gameName = AppInfoUtils.getGameName(context);
            Log.d("bridenor","头条appId gameName channel："+appId+"，"+gameName+"，"+channel);
            final String currentPackage = context.getPackageName();
            // The setup chain runs only in the process named after the package; if the process
            // name cannot be found, equals gets null and the setup is skipped. It does not depend
            // on canOpen.
            if (currentPackage.equals(ProcessUtils.getCurrentProcessName(context))) {
                l.a(o.a(context).a(gameName).b(channel).a(appId).a());
                l.a(false);
            }
        }
    }


    public void onEvent(String event) {
        // With canOpen false, each of these forwarding methods is a no-op apart from its log line.
        if(canOpen){
            com.ss.android.common.d.b.a(event,true);
        }
    }

    public void onResume(Context context) {
        Log.d("bridenor","头条onResume --统计时长");
        if(canOpen){
            l.a(context);
        }
    }

    public void setUserId(String userId) {
        if (canOpen) {
            Log.d("bridenor", "头条setUserUniqueID:" + userId);
            l.a(userId);
        }
    }


    public void onPause(Context context) {
        Log.d("bridenor","头条onPause --统计时长");
        if(canOpen){
            l.b(context);
        }
    }

}
