/*
 * Sends each link the page follows back into the same WebView. After the default handling,
 * page-finished and load-error events go to the H5IPageLoader; they are dropped while no loader is
 * set.
 */
package com.soldevan.h5sdk.ui;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldevan.h5sdk.iapi.H5IPageLoader;

/**
 * Keeps the game's links inside the WebView and reports page events to the loader, once one is set.
 */
public class WebViewBaseClient extends WebViewClient {

    private Context context;
    private H5IPageLoader pageLoader;

    public WebViewBaseClient(Context context) {
        this.context = context;
    }

    public void setPageLoader(H5IPageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the app handled the URL, and loading it here keeps
        // navigation in this view rather than in another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageLoader != null) {
            pageLoader.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (pageLoader != null) {
            pageLoader.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
