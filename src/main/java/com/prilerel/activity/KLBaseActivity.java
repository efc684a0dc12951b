package com.prilerel.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * SDK页面的基类：提示文字和向 handler 发消息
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
}
