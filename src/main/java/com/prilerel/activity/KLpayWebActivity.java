/*
 * Loads the url extra in a WebView with JavaScript on, with PayWebChromeClient and
 * PayWebTouchListener attached. On closing it always returns RESULT_OK with a fixed message to the
 * payment page that started it.
 */
package com.prilerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.prilerel.init.AppConfig;

/**
 * 支付网页：加载 "url"；关闭时把 "result" 交回支付页 (KLPaymentActivity)。
 */
public class KLpayWebActivity extends KLBaseActivity implements View.OnClickListener {

    Handler handler = new PayWebHandler(this);
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.getResId(this, "kl_payweb", "layout"));
        findViewById(AppConfig.getResId(this, "kl_paywebclose", "id")).setOnClickListener(this);
        webView = (WebView) findViewById(AppConfig.getResId(this, "kl_paywebview", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new PayWebChromeClient(this));
        webView.setOnTouchListener(new PayWebTouchListener(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * 关闭按钮和返回键：支付结果在服务器，支付页提示去看订单记录
     */
    @Override
    public void finish() {
        // The result is fixed text and is not read from the page, so KLPaymentActivity gets the
        // same message whatever happened in the web view.
        Intent data = new Intent();
        data.putExtra("result", "支付结果请查看订单记录");
        setResult(RESULT_OK, data);
        super.finish();
    }
}
