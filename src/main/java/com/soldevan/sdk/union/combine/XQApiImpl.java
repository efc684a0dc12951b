/*
 * Adapts the XQ type to the union SDK. It hands login and payment to UnionSDK's own xqLogin and
 * xqPay. Init reports success at once, and the other hooks, including switching, role reporting,
 * quitting and lifecycle events, do nothing.
 */
package com.soldevan.sdk.union.combine;

import android.app.Activity;
import android.content.Context;

import com.soldevan.sdk.union.SimpleApiAdapter;
import com.soldevan.sdk.union.UnionSDK;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.order.PayEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class XQApiImpl extends SimpleApiAdapter {

    //==============================初始化================================

    @Override
    public void appInit(Context context) {

    }

    @Override
    public void mainInit(Activity activity, int portraitOrLandscape, ICallback callback) {
        // Reports success immediately with an empty JSON object, since no channel SDK is
        // initialized here.
        callback.onFinished(UnionSDK.CHANNEL_INIT_SUCCESS, new JSONObject());
    }

    //==============================登陆================================

    @Override
    public void channelLogin(Activity activity, ICallback callback) {
        // Passes 33 and a null account ID straight to xqLogin, which then drives the callback.
        UnionSDK.getInstance().xqLogin(activity, 33, null/*游戏开发者自己的帐号ID*/, callback);
    }

    /**
     * Left empty, so a switch request never reaches the callback.
     */
    @Override
    public void switchAccount(final Activity activity, final ICallback callback) {

    }

    //==============================上报角色================================

    @Override
    public void initRoleInfo(HashMap<String, Object> user_map) {

    }

    @Override
    public void updataRoleInfo(HashMap<String, Object> user_map) {

    }

    //================================充值===============================

    @Override
    public void onChannelPay(Activity activity, PayEntity entity, ICallback callback) {
        // Channel payment goes straight to UnionSDK.xqPay, which receives the callback.
        UnionSDK.getInstance().xqPay(activity, entity, callback);
    }

    /**
     * Empty here, so calling this hook neither pays nor calls the callback.
     */
    @Override
    public void onXQPay(Activity activity, PayEntity entity, ICallback callback) {

    }

    //-----------------------------------------退出-----------------------------------------------

    @Override
    public void quit(Activity activity, ICallback callback) {

    }

    //---------------------------------activity生命周期-----------------------------------------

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
}
