package com.prilerel.network.netcore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prilerel.init.AppConfig;
import com.prilerel.network.http.RequestHandle;
import com.prilerel.utils.AppInfoUtils;

/**
 * Sends the logout request of a switch of account (Api/Member/Loginout; the init goes through
 * InitManager) and relays its outcome to the given handler.
 */
public class LogoutRequester {
    /**
     * Holds only the most recent request. Each call overwrites it.
     */
    public static RequestHandle request;

    public LogoutRequester() {
    }

    public static void sendLogoutRequest(Context context, Handler handler) {
        String appKey = "";
        try {
            // If the app key cannot be read, the request goes out with an empty key.
            appKey = AppInfoUtils.getAppKey(context);
        } catch (Exception e) {
        }
        request = ApiClient.getInstance().logout(context, AppConfig.appId, appKey, AppConfig.appVersion, new LogoutCallback(handler));
    }

    public static void sendMessage(int what, Object obj, Handler handler) {
        // `obtainMessage` binds the message to this handler, so `sendToTarget` delivers it there.
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }
}
