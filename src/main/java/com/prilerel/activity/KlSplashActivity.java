/*
 * Shows the kl_splash layout, then after a delay hands the Class from the target extra to
 * SplashJumpCallback.
 */
package com.prilerel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.prilerel.init.AppConfig;

/**
 * 闪屏：显示 kl_splash 一会儿，然后打开 intent 里 "target" 指定的页面
 */
public class KlSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.getResId(this, "kl_splash", "layout"));
        Class target = (Class) getIntent().getSerializableExtra("target");
        // Empty message 0 reaches SplashJumpCallback after 2000 ms; target is null if the extra is
        // missing.
        new Handler(new SplashJumpCallback(this, target)).sendEmptyMessageDelayed(0, 2000);
    }
}
