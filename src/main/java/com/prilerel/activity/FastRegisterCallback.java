/*
 * Handles the server reply to a one-step registration for KLLoginActivity. On a successful
 * LoginResponse it copies the session fields into the static AppConfig and reports the result
 * through setLoginResult. It then stores the returned account and password in three places, logs a
 * fastReg statistics event and hands the credentials to openAfterRegister. Every failure path
 * reports a blank fail result and posts code 20 with a message string to loginHandler.
 */
package com.prilerel.activity;

import android.util.Log;

import com.prilerel.init.AppConfig;
import com.prilerel.model.LoginResponse;
import com.prilerel.network.http.ApiCallback;
import com.prilerel.analytics.StatisticsManager;
import com.prilerel.utils.AppInfoUtils;

class FastRegisterCallback implements ApiCallback {

    final KLLoginActivity activity;

    FastRegisterCallback(KLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        if(response != null) {
            LoginResponse result = (LoginResponse) response;
            if (result.isSuccess()) {
                // Account, password and user id here all come from the response, because this
                // callback holds no user input.
                AppConfig.gameToken = result.getGameToken();
                AppConfig.loginTime = result.getLoginTime();
                AppConfig.userId = result.getUserId();
                AppConfig.avatarUrl = result.getAvatarUrl();
                AppConfig.nickname = result.getNickname();
                AppConfig.account = result.getAccount();
                AppConfig.mobile = result.getMobile();
                AppConfig.realNameUrl = result.getRealNameUrl();
                activity.setLoginResult("success", "登录成功", result.getAccount(), result.getUserId(), result.getLoginTime(), result.getGameToken(), AppConfig.extraInfo);
                AppInfoUtils.saveLoginInfo(activity, result);
                //保存账号信息
                activity.accountStore.saveLogin(result.getAccount(), result.getPassword(), result.getUserId());
                //保存账号及userid
                AppConfig.saveAccount(result.getAccount(), result.getPassword(), result.getUserId());
                Log.i("bridenor", "一键注册，报送数据:fastReg");
                StatisticsManager.getInstance().onEvent("fastReg");
                // openAfterRegister runs last, after AppConfig, accountStore and the saved account
                // already hold the new credentials.
                activity.openAfterRegister(result.getAccount(), result.getPassword());
            } else {
                activity.setLoginResult("fail", "", "", "", "", "", "");
                // Failures post 20, not 21, so the login button is not re-enabled.
                activity.sendData(20, result.getMessage(), activity.loginHandler);
            }
        } else {
            // A null reply is treated as a network failure, and unlike onError its text carries no
            // error code.
            activity.setLoginResult("fail", "", "", "", "", "", "");
            activity.sendData(20, "<网络连接失败，请检查您的网络连接", activity.loginHandler);
        }
    }

    @Override
    public void onError(int errorCode) {
        activity.setLoginResult("fail", "", "", "", "", "", "");
        activity.sendData(20, "<网络连接失败，请检查您的网络连接" + errorCode, activity.loginHandler);
    }
}
