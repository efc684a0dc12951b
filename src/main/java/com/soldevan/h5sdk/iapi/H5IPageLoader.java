package com.soldevan.h5sdk.iapi;

import android.webkit.WebView;

/**
 * Page-load events of the game WebView.
 */
public interface H5IPageLoader {

    void onProgressChanged(int newProgress);

    void onPageFinished(String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
