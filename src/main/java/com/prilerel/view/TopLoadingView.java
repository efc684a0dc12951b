/*
 * Shows a text banner as its own window at the top centre of the activity, neither focusable nor
 * touchable, so touches and keys reach the game beneath. show() adds the window, marks it shown
 * and schedules TopLoadingTask after 3000 ms. hide() removes the window only while it is marked
 * shown, so a repeated hide does nothing.
 */
package com.prilerel.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilerel.init.AppConfig;

import java.util.Timer;

/**
 * 登录后在游戏页顶部显示的欢迎条，3 秒后收起 (TopLoadingTask -> TopLoadingCallback)
 */
public class TopLoadingView extends TextView {
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the view, so its
     * messages are handled on that thread.
     */
    Handler mHandler = new Handler(new TopLoadingCallback(this));
    private final WindowManager mWindowManager;
    private boolean mShowing = false;

    public TopLoadingView(Activity activity, String text) {
        super(activity);
        mWindowManager = activity.getWindowManager();
        setText(text);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding(40, 20, 40, 20);
        setBackgroundResource(AppConfig.getResId(activity, "kl_toploading_bg", "drawable"));
    }

    public void show() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.RGBA_8888);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mWindowManager.addView(this, params);
        mShowing = true;
        // A daemon timer thread does not keep the process alive if the app ends before the 3000 ms
        // pass.
        new Timer(true).schedule(new TopLoadingTask(this), 3000);
    }

    void hide() {
        if (mShowing) {
            mWindowManager.removeView(this);
            mShowing = false;
        }
    }
}
