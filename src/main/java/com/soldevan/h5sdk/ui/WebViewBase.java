/*
 * WebView subclass whose three constructors configure it identically: JavaScript, DOM storage, app
 * cache in the app cache directory, file access and autoplay are enabled, the user agent gets a
 * suffix, and one static JavaInterface is exposed to page script. Because that bridge object is
 * static, every instance shares it and its static state. setPageLoader passes one loader to both
 * the page client and the chrome client.
 */
package com.soldevan.h5sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.soldevan.h5sdk.iapi.H5IPageLoader;
import com.soldevan.sdk.union.UnionSDK;

public class WebViewBase extends WebView {
    private WebSettings settings;
    private WebViewBaseClient webViewBaseClient;
    private WebViewBaseChromeClient webViewBaseChromeClient = new WebViewBaseChromeClient();
    /**
     * Shared by all instances; getJavaInterface returns this same object.
     */
    private static JavaInterface javaInterface = new JavaInterface();

    public static JavaInterface getJavaInterface() {
        return javaInterface;
    }

    public WebViewBase(Context context) {
        super(context);
        // The page client is built from the SDK's application context, not the context given to
        // the constructor.
        webViewBaseClient = new WebViewBaseClient(UnionSDK.appContext);
        initSetting();
    }

    public WebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        webViewBaseClient = new WebViewBaseClient(UnionSDK.appContext);
        initSetting();
    }

    public WebViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webViewBaseClient = new WebViewBaseClient(UnionSDK.appContext);
        initSetting();
    }

    @SuppressLint("NewApi")
    private void initSetting() {
        settings = getSettings();
        settings.setJavaScriptEnabled(true);  //设置为 true 即启动 JavaScript 脚本支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()
        // 8 MB, computed as 1024 * 1024 * 8 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓存大小为8M
        String appCachePath = UnionSDK.appContext.getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);// 允许访问文件
        settings.setAppCacheEnabled(true);// 启用HTML5的应用程序缓存
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);// 媒体播放无需用户手势触发
        // Appends a marker to the default user agent so the page and its servers can recognise
        // this container.
        String xqUA = settings.getUserAgentString() + " XQ_H5_Android";
        settings.setUserAgentString(xqUA);
        CookieManager.getInstance().setAcceptCookie(true);

        addJavascriptInterface(javaInterface, JavaInterface.INTERFACE_NAME);// 暴露接口给js
        setWebViewClient(webViewBaseClient);
        setWebChromeClient(webViewBaseChromeClient);


        // Remote debugging of page content is enabled only in debuggable builds, and only from API
        // 19, where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo appInfo = UnionSDK.appContext.getApplicationInfo();
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                setWebContentsDebuggingEnabled(true);
            }
        }

    }

    /**
     * Must be called after construction, since both clients are created in the constructors and
     * only receive the loader here.
     */
    public void setPageLoader(H5IPageLoader pageLoader) {
        webViewBaseClient.setPageLoader(pageLoader);
        webViewBaseChromeClient.setPageLoader(pageLoader);
    }

}
