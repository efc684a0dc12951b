/*
 * Declares every call the union SDK makes on a channel implementation: startup (appInit, then
 * mainInit with an orientation and a callback), account actions, role info, two payment paths,
 * quit, and the Activity lifecycle and intent events. ChannelSDKApiImpl implements it by
 * forwarding each call to a channel class chosen at runtime. SimpleApiAdapter implements it with
 * empty methods.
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

public interface SDKApiDelegate {

    /**
     * 程序启动时初始化
     */
    public void appInit(Context context);


    /**
     * 游戏 当前Activity 进行环境 相关初始化
     * 同时 提供横竖游戏版本设置
     * @param portraitOrLandscape 横竖版设置
     * @param initCallback  初始化回调
     */
    public void mainInit(final Activity activity, final int portraitOrLandscape, final ICallback initCallback);

    /**
     * 登录
     */
    public void channelLogin(final Activity activity, final ICallback callback);

    /**
     * 切换账号
     */
    public void switchAccount(final Activity activity, final ICallback callback);

    /**
     * 角色信息上传
     */
    public void initRoleInfo(HashMap<String, Object> user_map);


    /**
     *更新角色信息上传
     */
    public void updataRoleInfo(HashMap<String, Object> user_map);

    /**
     * 渠道支付
     */
    public void onChannelPay(Activity activity, PayEntity pay, ICallback callback);

    /**
     * 寻趣支付
     */
    public void onXQPay(Activity activity, PayEntity pay, ICallback callback);

    /**
     * 退出
     */
    public void quit(Activity activity, ICallback callback);


    /**
     * Lifecycle hooks from here to onCreate carry no result back. ChannelSDKApiImpl passes each
     * one straight through, so a channel implementation gets them only if the game calls them on
     * the union SDK.
     */
    public void onStart(Activity activity);

    public void onPause(Activity activity);

    public void onStop(Activity activity);

    public void onDestroy(Activity activity);

    public void onResume(Activity activity);

    public void onRestart(Activity activity);

    public void onNewIntent(Intent intent);

    public void handleIntent(Intent intent);

    public void onConfigurationChanged(Configuration newConfig);

    public void onSaveInstanceState(Bundle outState);

    public void onWindowFocusChanged(boolean hasFocus);

    /**
     * The Activity is passed along with the result because these hooks do not otherwise receive
     * one.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onCreate(Activity activity);

}
