/*
 * Receives the outcome of an account and password login request and turns it into shared SDK
 * state, saved credentials and messages. Every outcome is reported twice: to the game through
 * sendLoginMessage, and to the login screen through sendData with code 5 for success or 21 for
 * failure, which LoginHandler handles. The account and password are captured at construction
 * because saving them after success needs the values that were sent.
 */
package com.bridenor.activity;

import android.util.Log;

import com.bridenor.api.SdkState;
import com.bridenor.model.AccountResult;
import com.bridenor.network.callback.RequestCallback;
import com.bridenor.utils.ChannelUtils;

// 登录请求回调接口
 class LoginRequestListener implements RequestCallback {
    /**
     * 登录页引用
     */
    final KLLoginActivity activity;
    /**
     * 账号
     */
    final String account;
    /**
     * 密码
     */
    final String password;
     LoginRequestListener(KLLoginActivity activity, String account,
                          String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onError(final int errorCode) {
        // A transport failure sends code 21 with the message text followed by the numeric error
        // code.
        Log.e("bridenor",
                "---------登录请求过程 onError!---------" + "statusCode:"
                        + errorCode);
        activity.sendData(21,
                "<网络连接失败，请检查您的网络连接" + errorCode,
                activity.handler);
    }

    @Override
    public void onSuccess(Object responseData) {
        if (responseData != null) {
            AccountResult result = (AccountResult) responseData;
            // SdkState is filled before sendData(5), so LoginHandler case 5 sees the new
            // realNameUrl.
            if (result.isSuccess()) {
                SdkState.gameToken = result.getGametoken();
                SdkState.loginTime = result.getTime();
                SdkState.uid = result.getUid();
                SdkState.account = account;
                SdkState.nickname = result.getNickname();
                SdkState.phone = result.getPhone();
                SdkState.userType = result.getUserType();
                SdkState.realNameUrl = result.getRealNameUrl();
                activity.setLoginData(result.getLoginData());
                activity.sendLoginMessage("success", result.getMsg(), account,
                        result.getUid(), result.getTime(), result.getGametoken(),
                        SdkState.sessionId);
                // 保存登录账号
                activity.file.saveAccount(account, password,
                        result.getUid());
                activity.store.saveAccount(account, password, result.getUid());
                // 渠道数据上报
                ChannelUtils.reportLogin(activity, result);
                SdkState.cacheAccount(account, password, result.getUid());
                activity.sendData(5, result,
                        activity.handler);
            } else {
                // 验证失败
                Log.e("bridenor", "---------登录回调的信息 fail!---------");
                // 发送验证失败结果给客户程序
                activity.sendLoginMessage("fail", "", "", "", "", "", "");
                // A rejected login sends the server's message text for LoginHandler to show, while
                // the game receives only "fail" with empty fields.
                activity.sendData(21, result.getMsg(),
                        activity.handler);
            }
        } else {
            // 验证失败
            Log.e("bridenor", "---------登录回调的信息 为空!---------");
            // 发送验证失败结果给客户程序
            activity.sendLoginMessage("fail", "", "", "", "", "", "");
            // A null response is treated like a network failure, with the same text as onError but
            // no code.
            activity.sendData(
                    21,
                    "<网络连接失败，请检查您的网络连接",
                    activity.handler);
        }
    }
}
