package com.bridenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.bridenor.api.SdkConfig;

/**
 * 支付网页：加载intent的"url"；关闭时把"result"交回支付页(KLPaymentActivity)
 */
public class KLpayWebActivity extends KLBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SdkConfig.getResourceId(this, "kl_userinfo", "layout"));
        WebView webView = (WebView) findViewById(SdkConfig.getResourceId(this, "kl_webview", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 支付结果在服务器，支付页提示去看订单记录
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("result", "支付结果请查看订单记录");
        setResult(RESULT_OK, data);
        super.finish();
    }
}
