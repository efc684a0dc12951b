/*
 * Implements every SDKApiDelegate method as an empty body. A class can extend it and override only
 * the calls it handles. Methods left as they are neither call back nor change any state.
 */
package com.soldevan.sdk.union;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.order.PayEntity;

import java.util.HashMap;

public class SimpleApiAdapter  implements SDKApiDelegate{
    @Override
    public void appInit(Context context) {

    }

    /**
     * Unless overridden, initCallback is never called. A caller going through
     * ChannelSDKApiImpl.mainInit then gets neither a result nor the failure toast.
     */
    @Override
    public void mainInit(Activity activity, int portraitOrLandscape,final ICallback initCallback) {

    }

    /**
     * The same holds for login, account switching, both pay methods and quit: without an override,
     * the given callback is never invoked.
     */
    @Override
    public void channelLogin(Activity activity, ICallback callback) {

    }

    @Override
    public void switchAccount(Activity activity, ICallback callback) {

    }

    @Override
    public void initRoleInfo(HashMap<String, Object> user_map) {

    }

    @Override
    public void updataRoleInfo(HashMap<String, Object> user_map) {

    }

    @Override
    public void onChannelPay(Activity activity, PayEntity pay, ICallback callback) {

    }

    @Override
    public void onXQPay(Activity activity, PayEntity pay, ICallback callback) {

    }

    @Override
    public void quit(Activity activity, ICallback callback) {

    }

    /**
     * Unless overridden, the lifecycle and intent hooks from here on ignore every event forwarded
     * to them.
     */
    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }
}
