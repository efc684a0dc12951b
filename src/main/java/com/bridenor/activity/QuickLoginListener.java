/*
 * Handles the quick-login (one-tap registration) reply. On success it copies the account into the
 * shared static state, reports the login to the game and the channel, stores the credentials in
 * three places and then logs in with them. On any failure it sends a "fail" login message and
 * shows an error through handler message 20.
 */
package com.bridenor.activity;

import android.util.Log;

import com.bridenor.analytics.AnalyticsHelper;
import com.bridenor.api.SdkState;
import com.bridenor.model.AccountResult;
import com.bridenor.network.callback.RequestCallback;
import com.bridenor.utils.ChannelUtils;

/**
 * @Description: 一键登录请求回调，把一些数据维护到SdkState中，进行渠道上报、发数据
 */
 class QuickLoginListener implements RequestCallback {
    final KLLoginActivity activity;

    QuickLoginListener(KLLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * statusCode is the HTTP status, or -1 for a network exception, and is appended to the shown
     * text, so a timeout ends in "-1".
     */
    @Override
    public void onError(final int statusCode) {
        // 发送验证失败结果给客户程序
        activity.sendLoginMessage("fail", "", "", "", "", "", "");
        activity.sendData(20,
                "<网络连接失败，请检查您的网络连接" + statusCode,
                activity.handler);
    }

    @Override
    public void onSuccess(Object responseData) {
        // A null response means the body could not be parsed; it takes the same fail path as
        // onError but without a code.
        if (responseData != null) {
            AccountResult result = (AccountResult) responseData;
            // 保存直接登录注册中的用户信息
            if (result.isSuccess()) {
                // These writes come before sendLoginMessage, so the shared fields already hold the
                // new account by the time the success message is sent.
                SdkState.gameToken = result.getGametoken();
                SdkState.loginTime = result.getTime();
                SdkState.uid = result.getUid();
                SdkState.nickname = result.getNickname();
                SdkState.phone = result.getPhone();
                SdkState.account = result.getAccount();
                SdkState.userType = result.getUserType();
                SdkState.realNameUrl = result.getRealNameUrl();
                activity.sendLoginMessage("success", "登录成功",
                        result.getAccount(), result.getUid(), result.getTime(),
                        result.getGametoken(), SdkState.sessionId);
                // 渠道数据上报
                ChannelUtils.reportLogin(activity, result);
                // 保存登录账号
                activity.file
                        .saveAccount(result.getAccount(), result.getPassword(),
                                result.getUid());
                // The same account, password and uid go to the account file, to store, and to
                // SdkState's account, password and uid fields.
                activity.store.saveAccount(result.getAccount(), result.getPassword(), result.getUid());
                SdkState.cacheAccount(result.getAccount(), result.getPassword(), result.getUid());
                Log.i("bridenor", "一键注册，报送数据:fastReg");
                AnalyticsHelper.getInstance().recordEvent("fastReg");
                // Finishes by logging in with the freshly registered account and password.
                activity.login(result.getAccount(),
                        result.getPassword());
            } else {
                // 发送验证失败结果给客户程序
                activity.sendLoginMessage("fail", "", "", "", "", "", "");
                activity.sendData(20,
                        result.getMsg(), activity.handler);
            }
        } else {
            // 发送验证失败结果给客户程序
            activity.sendLoginMessage("fail", "", "", "", "", "", "");
            activity.sendData(20,
                    "<网络连接失败，请检查您的网络连接",
                    activity.handler);
        }
    }
}
