/*
 * Drives the user-info web view: the progress bar is shown when a page starts and hidden when it
 * finishes, pages with certificate errors are not loaded, and three kinds of links are handled
 * outside the WebView. Pay links become system intents, links starting with kefuQqUrl open a chat
 * app or show a toast, and links starting with closeUrl close the activity.
 */
package com.prilerel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class UserinfoWebViewClient extends WebViewClient {
    final KLUserinfoActivity activity;

    UserinfoWebViewClient(KLUserinfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.mProgressBar.setVisibility(View.GONE);
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.mProgressBar.setVisibility(View.VISIBLE);
    }
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of the page whose certificate failed.
        handler.cancel();
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The pay link is parsed as an intent URI and handed to the system; if parsing or
        // launching throws, the error is only printed and true is still returned, so the WebView
        // never loads the link.
        if (url.startsWith("weixin://wap/pay") ) {
            try {
                Intent intent = Intent.parseUri(url,
                        Intent.URI_INTENT_SCHEME);
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(url.startsWith(activity.kefuQqUrl)){
            // The chat number is whatever follows kefuQqUrl in the link.
            String qq = url.replace(activity.kefuQqUrl, "");
            // The chat app is launched only when this package is installed; otherwise a toast is
            // shown.
            String packageName = "com.tencent.mobileqq";
            // 通过安卓工具类判断手机是否存在指定包名的程序
            if (activity.checkApkExist(activity, packageName)) {
                activity.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="
                                + qq + "&version=1")));
            } else {
                Toast.makeText(activity,
                        "未安装手机QQ", Toast.LENGTH_SHORT).show();
            }
            // The activity closes in both branches, whether the chat opened or the toast appeared.
            activity.finish();
        }else if(url.startsWith(activity.closeUrl)){
            activity.finish();
        } else {
            // Links matching none of the prefixes take the default behaviour; every handled branch
            // falls through to return true, which stops the WebView from navigating.
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }
}
