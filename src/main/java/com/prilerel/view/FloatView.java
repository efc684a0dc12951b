/*
 * Adds itself to the Activity's window as a non-focusable overlay at the top left, 200 pixels
 * down. show attaches it once and calls wakeUp. wakeUp restores the full logo and full opacity,
 * then schedules FloatHideTask on a new daemon Timer, five seconds out. mTimerHandler, created on
 * the constructing thread, carries FloatViewHideCallback for the hide step. Clicking the logo
 * toggles the menu and calls wakeUp again. hide cancels the timer and removes the view.
 */
package com.prilerel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilerel.common.BRIDENOR;
import com.prilerel.init.AppConfig;

import java.util.Timer;

/**
 * 登录后显示在游戏页左边的悬浮图标（布局 kl_floatview）。5 秒不动后收成半个图标 (FloatHideTask ->
 * FloatViewHideCallback)；点图标展开菜单，菜单里"切换账号"注销当前账号。
 */
public class FloatView extends FrameLayout implements View.OnClickListener {
    Context mContext;
    /**
     * Handler(Callback) binds to the looper of the thread that builds the view, so messages sent
     * to it from the timer thread are handled on that thread.
     */
    Handler mTimerHandler = new Handler(new FloatViewHideCallback(this));
    boolean mCanHide = false;
    boolean mIsRight = false;
    ImageView mIvFloatLogo;
    View mLlFloatMenu;
    WindowManager mWindowManager;
    WindowManager.LayoutParams mWmParams;
    private Timer mTimer;
    /**
     * Guards addView and removeView so each happens only once; adding a view that is already
     * attached throws.
     */
    private boolean mShowing = false;

    public FloatView(Activity activity) {
        super(activity);
        mContext = activity;
        LayoutInflater.from(activity).inflate(AppConfig.getResId(activity, "kl_floatview", "layout"), this);
        mIvFloatLogo = (ImageView) findViewById(AppConfig.getResId(activity, "float_logo", "id"));
        mLlFloatMenu = findViewById(AppConfig.getResId(activity, "float_menu", "id"));
        mIvFloatLogo.setOnClickListener(this);
        findViewById(AppConfig.getResId(activity, "float_switch", "id")).setOnClickListener(this);
        mWindowManager = activity.getWindowManager();
        mWmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWmParams.y = 200;
    }

    public void show() {
        if (!mShowing) {
            mWindowManager.addView(this, mWmParams);
            mShowing = true;
        }
        wakeUp();
    }

    public void hide() {
        // The timer is cancelled first, so no hide task fires after the view is removed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mShowing) {
            mWindowManager.removeView(this);
            mShowing = false;
        }
    }

    /**
     * 完整显示图标，5 秒后再收起
     */
    private void wakeUp() {
        mIvFloatLogo.setImageResource(AppConfig.getResId(mContext, "kl_float_logo", "drawable"));
        mWmParams.alpha = 1F;
        // updateViewLayout needs the view to be attached; show adds it before calling wakeUp.
        mWindowManager.updateViewLayout(this, mWmParams);
        mCanHide = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A cancelled Timer cannot schedule again, so each wake-up creates a new one. Passing true
        // makes it a daemon, so it does not keep the process alive.
        mTimer = new Timer(true);
        mTimer.schedule(new FloatHideTask(this), 5000);
    }

    /**
     * 菜单放在图标靠屏幕中间的一侧
     */
    void refreshFloatMenu(boolean isRight) {
        // Assumes the inflated root is a LinearLayout holding the logo and the menu. The menu goes
        // at index 0 when isRight is true, and at index 1 otherwise.
        LinearLayout root = (LinearLayout) getChildAt(0);
        root.removeView(mLlFloatMenu);
        root.addView(mLlFloatMenu, isRight ? 0 : 1);
    }

    @Override
    public void onClick(View view) {
        if (view == mIvFloatLogo) {
            // Toggles the menu between VISIBLE and GONE, and restarts the five-second countdown.
            mLlFloatMenu.setVisibility(mLlFloatMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            wakeUp();
        } else {
            // Any other click comes from float_switch, the only other view given this listener.
            // The menu closes before the account switch runs.
            mLlFloatMenu.setVisibility(View.GONE);
            BRIDENOR.switchAccount();
        }
    }
}
