/*
 * Handles the reply to an account-and-password login for KLLoginActivity. On success it copies the
 * session fields into AppConfig, keeps the order URL on the activity, reports the result, saves
 * the credentials and posts code 5 with the response to loginHandler. A refused or null reply
 * reports a blank fail result and posts 21. A network error posts 21 with the error code appended.
 */
package com.prilerel.activity;

import android.util.Log;

import com.prilerel.init.AppConfig;
import com.prilerel.model.LoginResponse;
import com.prilerel.network.http.ApiCallback;
import com.prilerel.utils.AppInfoUtils;

class LoginResultCallback implements ApiCallback {

    /**
     * account and password are the values the user submitted, and they, not fields of the
     * response, are stored as the saved login.
     */
    final KLLoginActivity activity;
    final String account;
    final String password;

    LoginResultCallback(KLLoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            LoginResponse result = (LoginResponse) response;
            if (result.isSuccess()) {
                AppConfig.gameToken = result.getGameToken();
                AppConfig.loginTime = result.getLoginTime();
                AppConfig.userId = result.getUserId();
                AppConfig.account = account;
                AppConfig.nickname = result.getNickname();
                AppConfig.avatarUrl = result.getAvatarUrl();
                AppConfig.mobile = result.getMobile();
                AppConfig.realNameUrl = result.getRealNameUrl();
                // Set before code 5 is posted, because LoginHandler reads orderUrl and
                // AppConfig.realNameUrl when it handles that code.
                activity.orderUrl = result.getOrderUrl();
                activity.setLoginResult("success", result.getMessage(), account, result.getUserId(), result.getLoginTime(), result.getGameToken(), AppConfig.extraInfo);
                //保存账号信息
                activity.accountStore.saveLogin(account, password, result.getUserId());
                AppInfoUtils.saveLoginInfo(activity, result);
                //保存账号及userid
                AppConfig.saveAccount(account, password, result.getUserId());
                // Posting 5 rather than 4 also re-enables the login button in LoginHandler before
                // the shared success steps run.
                activity.sendData(5, response, activity.loginHandler);
            } else {
                Log.e("bridenor", "---------登录回调的信息 fail!---------");
                activity.setLoginResult("fail", "", "", "", "", "", "");
                activity.sendData(21, result.getMessage(), activity.loginHandler);
            }
        } else {
            Log.e("bridenor", "---------登录回调的信息 为空!---------");
            activity.setLoginResult("fail", "", "", "", "", "", "");
            activity.sendData(21, "<网络连接失败，请检查您的网络连接", activity.loginHandler);
        }
    }

    @Override
    public void onError(int errorCode) {
        Log.e("bridenor", "---------登录请求过程 onError!---------" + "statusCode:" + errorCode);
        activity.sendData(21, "<网络连接失败，请检查您的网络连接" + errorCode, activity.loginHandler);
    }
}
