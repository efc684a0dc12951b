/*
 * Draws a floating logo in the host activity's window through WindowManager, lets the user drag
 * it, and docks it to the nearer screen side on release. show adds the view once and calls wakeUp,
 * which shows the full icon and restarts a 5-second Timer. The timer task posts message 100 to
 * mTimerHandler, whose callback shrinks the icon. The helper listener classes read and write the
 * package-private fields directly (mCanHide, mIsRight, mDragging, the views and the window
 * params), so these fields are shared state.
 */
package com.bridenor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridenor.activity.KLUserinfoActivity;
import com.bridenor.api.SdkConfig;

import java.util.Timer;

/**
 * 悬浮图标（布局klfloatview）：点图标展开或收起菜单（FloatViewLogoClickListener），
 * 菜单两项打开SdkConfig.firstMenuIntent、secondMenuIntent（FloatViewFirstMenuClickListener、FloatViewSecondMenuClickListener）；
 * 拖动后停靠到左边或右边；5秒不动后收成半个图标（FloatViewAutoHideTask -> FloatViewAutoHideCallback）。
 * 这些监听是单独的文件，本类不能再有匿名类或内部类。
 */
public class FloatView extends FrameLayout implements View.OnTouchListener {
    Context mContext;
    /**
     * Built with the constructing thread's Looper, so the auto-hide callback runs there rather
     * than on the Timer thread.
     */
    Handler mTimerHandler = new Handler(new FloatViewAutoHideCallback(this));
    boolean mCanHide = false;
    boolean mIsRight = false;
    boolean mDragging = false;
    ImageView mIvFloatLogo;
    View mLlFloatMenu;
    WindowManager mWindowManager;
    WindowManager.LayoutParams mWmParams;
    private Timer mTimer;
    /**
     * Tracks whether the view is attached, so addView and removeView each run once per show and
     * hide.
     */
    private boolean mShowing = false;
    private float mDownX, mDownY;
    private int mStartX, mStartY;

    public FloatView(Activity activity) {
        super(activity);
        mContext = activity;
        LayoutInflater.from(activity).inflate(SdkConfig.getResourceId(activity, "klfloatview", "layout"), this);
        mIvFloatLogo = (ImageView) findViewById(SdkConfig.getResourceId(activity, "float_logo", "id"));
        mLlFloatMenu = findViewById(SdkConfig.getResourceId(activity, "float_menu", "id"));
        mIvFloatLogo.setOnClickListener(new FloatViewLogoClickListener(this));
        mIvFloatLogo.setOnTouchListener(this);
        findViewById(SdkConfig.getResourceId(activity, "float_first", "id")).setOnClickListener(new FloatViewFirstMenuClickListener(this));
        findViewById(SdkConfig.getResourceId(activity, "float_second", "id")).setOnClickListener(new FloatViewSecondMenuClickListener(this));
        mWindowManager = activity.getWindowManager();
        // TYPE_APPLICATION ties the window to this activity; FLAG_NOT_FOCUSABLE leaves key input
        // with the activity underneath.
        mWmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner, so the icon
        // starts at x 0, 200 pixels down.
        mWmParams.y = 200;
    }

    public void show() {
        if (!mShowing) {
            mWindowManager.addView(this, mWmParams);
            mShowing = true;
        }
        // Runs after addView because updateViewLayout in wakeUp needs the view attached.
        wakeUp();
    }

    public void hide() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mShowing) {
            mWindowManager.removeView(this);
            mShowing = false;
        }
    }

    /**
     * 完整显示图标，5秒后再收起
     */
    private void wakeUp() {
        mIvFloatLogo.setImageResource(SdkConfig.getResourceId(mContext, "kl_float_logo", "drawable"));
        mWmParams.alpha = 1F;
        mWindowManager.updateViewLayout(this, mWmParams);
        mCanHide = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        // A cancelled Timer cannot take new tasks, so each wake-up creates a fresh daemon timer.
        mTimer = new Timer(true);
        mTimer.schedule(new FloatViewAutoHideTask(this), 5000);
    }

    /**
     * 菜单放在图标靠屏幕中间的一侧
     */
    void refreshFloatMenu(boolean isRight) {
        LinearLayout root = (LinearLayout) getChildAt(0);
        root.removeView(mLlFloatMenu);
        // Index 0 puts the menu before the logo when docked right; index 1 puts it after the logo
        // when docked left.
        root.addView(mLlFloatMenu, isRight ? 0 : 1);
    }

    /**
     * 打开菜单项的网页
     */
    void turnToIntent(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, KLUserinfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        }
    }

    /**
     * 拖动图标；松手时停靠到近的一边。返回false，点击仍交给FloatViewLogoClickListener（拖动结束的点击不展开菜单）
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = mWmParams.x;
                mStartY = mWmParams.y;
                wakeUp();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                // Movement up to the touch slop stays a tap. Once it passes the slop on either
                // axis, the gesture counts as a drag until the next ACTION_DOWN.
                if (Math.abs(event.getRawX() - mDownX) > slop || Math.abs(event.getRawY() - mDownY) > slop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The window follows the finger by its offset from the down point, added to
                    // the position saved at down.
                    mWmParams.x = mStartX + (int) (event.getRawX() - mDownX);
                    mWmParams.y = mStartY + (int) (event.getRawY() - mDownY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // Example: with screen width 1080, view width 100 and x 600, the centre is
                    // 650, which is past 540, so the view docks right at x 980.
                    mIsRight = mWmParams.x + getWidth() / 2 > screenWidth / 2;
                    mWmParams.x = mIsRight ? screenWidth - getWidth() : 0;
                    mWindowManager.updateViewLayout(this, mWmParams);
                    refreshFloatMenu(mIsRight);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the logo still receives its click.
        return false;
    }
}
