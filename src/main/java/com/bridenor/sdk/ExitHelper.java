/*
 * Signals an exit by sending message 3 to the SDK's handler after logging the calling activity's
 * class name.
 */
package com.bridenor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class ExitHelper {

    /**
     * 退出消息，BRIDENOR.handler收到后回调ExitListener.ExitSuccess（what 1、2是登录和支付结果）
     */
    public static final int EXIT = 3;

    /**
     * 确认退出：通知handler
     */
    public static void exitApp(Activity activity, Handler handler) {
        Log.i("kl", "exitApp " + activity.getClass().getSimpleName());
        // Sends an empty message: only what is set, with no obj.
        handler.sendEmptyMessage(EXIT);
    }
}
