/*
 * Handles the reply to an account or phone registration from KLRegisterActivity. A successful
 * reply records a statistics event chosen by isPhoneRegister and stores the login info. It also
 * puts the account and password into AppConfig.userInfo and posts 4 with the LoginResponse to
 * callbackHandler. Failures post 20 with a String.
 */
package com.prilerel.activity;

import android.text.TextUtils;

import com.prilerel.init.AppConfig;
import com.prilerel.model.LoginResponse;
import com.prilerel.network.http.ApiCallback;
import com.prilerel.analytics.StatisticsManager;
import com.prilerel.utils.AppInfoUtils;

class RegisterCallback implements ApiCallback {

    final KLRegisterActivity activity;
    final String account;
    final String password;
    final String smsCode;

    RegisterCallback(KLRegisterActivity activity, String account, String password, String smsCode) {
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.smsCode = smsCode;
    }

    @Override
    public void onError(int errorCode) {
        // Unlike the null-reply path, this network error text has the error code appended.
        activity.sendData(20, "<网络连接失败，请检查您的网络连接" + errorCode, activity.callbackHandler);
    }

    @Override
    public void onSuccess(Object response) {
        if(response != null) {
            LoginResponse result = (LoginResponse) response;
            // Set before the success check, so a refused reply also replaces realNameUrl.
            // RegisterHandler reads it when handling code 4.
            AppConfig.realNameUrl = result.getRealNameUrl();

            if (result.isSuccess()) {
                AppConfig.userInfo.put("user", account);
                // When password is empty, the SMS code is stored as the password.
                String pwd = TextUtils.isEmpty(password) ? smsCode : password;
                
                if (activity.isPhoneRegister) {
                    StatisticsManager.getInstance().onEvent("phoneReg");
                } else {
                    StatisticsManager.getInstance().onEvent("userReg");
                }

                AppInfoUtils.saveLoginInfo(activity, result);
                AppConfig.userInfo.put("password", pwd);
                // Posted last, so userInfo and the saved login info are in place before
                // RegisterHandler marks the user logged in and finishes the screen.
                activity.sendData(4, response, activity.callbackHandler);
            } else {
                activity.sendData(20, result.getMessage(), activity.callbackHandler);
            }
        } else {
            activity.sendData(20, "<网络连接失败，请检查您的网络连接", activity.callbackHandler);
        }
    }
}
