package com.lanrodex.xqh5web;

import android.app.Application;

import com.soldevan.sdk.union.UnionSDK;

/**
 * The app's entry point: the SDK is set up here, before any activity or WebView needs it.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        UnionSDK.appInit(this);
    }
}
