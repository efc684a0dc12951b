package com.soldevan.h5sdk.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.soldevan.h5sdk.iapi.H5IPageLoader;

/**
 * Reports the game page's load progress to the loader, once one is set.
 */
public class WebViewBaseChromeClient extends WebChromeClient {

    private H5IPageLoader pageLoader;

    public void setPageLoader(H5IPageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (pageLoader != null) {
            pageLoader.onProgressChanged(newProgress);
        }
    }
}
