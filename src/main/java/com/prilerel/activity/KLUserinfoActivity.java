/*
 * Loads the url extra into a WebView with JavaScript on. Link handling goes to
 * UserinfoWebViewClient and touches go to UserinfoTouchListener, both built with this activity.
 */
package com.prilerel.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.prilerel.init.AppConfig;

/**
 * 网页页面：用户协议、实名认证、公告。页面里以 kefuQqUrl 开头的链接打开QQ客服，
 * 以 closeUrl 开头的链接关闭本页。
 */
public class KLUserinfoActivity extends KLBaseActivity {
    /**
     * This field is package-private, like closeUrl and mProgressBar, so classes in
     * com.prilerel.activity can read it.
     */
    final String kefuQqUrl = "kl://kefu_qq/";
    final String closeUrl = "kl://close";
    View mProgressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.getResId(this, "kl_userinfo", "layout"));
        mProgressBar = findViewById(AppConfig.getResId(this, "kl_progress", "id"));
        webView = (WebView) findViewById(AppConfig.getResId(this, "kl_webview", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UserinfoWebViewClient(this));
        webView.setOnTouchListener(new UserinfoTouchListener(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * Reports whether packageName is installed. getApplicationInfo throws NameNotFoundException
     * for an unknown package, and that case returns false.
     */
    boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
