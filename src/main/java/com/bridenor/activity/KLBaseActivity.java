/*
 * Base activity giving SDK screens three helpers: a short toast, posting a what/obj message to a
 * given handler, and a check through PackageManager for whether a package is installed.
 */
package com.bridenor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * SDK页面的基类：提示文字、向handler发消息、检查应用是否安装
 */
public class KLBaseActivity extends Activity {

    void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * obtainMessage binds the message to the handler, so sendToTarget delivers it there.
     */
    void sendData(int what, Object obj, Handler handler) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }

    /**
     * Returns true when PackageManager finds the package; getApplicationInfo throws
     * NameNotFoundException for unknown names, which maps to false.
     */
    boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
