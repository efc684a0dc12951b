/*
 * Handles the registration request's result for the register screen: on success it stores the
 * phone and a password in SdkConfig.savedCredentials, saves the account through DeviceUtil and
 * posts the result as code 4 to registerHandler; a failed result, a null response or an error
 * posts code 20 with a message.
 */
package com.bridenor.activity;

import android.text.TextUtils;

import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.AccountResult;
import com.bridenor.utils.DeviceUtil;

class RegisterRequestListener implements ApiRequestListener {
    final KLRegisterActivity activity;
    final String phone;
    final String password;
    final String username;

    RegisterRequestListener(KLRegisterActivity activity, String phone, String password, String username) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.username = username;
    }

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            AccountResult result = (AccountResult) response;
            if (result.isSuccess()) {
                SdkConfig.savedCredentials.put("user", phone);
                // An empty password falls back to the username, so a password of "" and a username
                // of "abc" store "abc".
                String pwd = password;
                if (TextUtils.isEmpty(password)) {
                    pwd = username;
                }
                DeviceUtil.saveUserInfo(activity, result);
                SdkConfig.savedCredentials.put("password", pwd);

                activity.sendData(4, response, activity.registerHandler);
            } else {
                activity.sendData(20, result.getMessage(), activity.registerHandler);
            }
        } else {
            activity.sendData(20, "网络连接失败，请检查您的网络连接!", activity.registerHandler);
        }
    }

    @Override
    public void onError(int code) {
        // Unlike the null-response case, the error code is appended to the network-failure text,
        // so code 500 gives that text followed by 500.
        activity.sendData(20, "网络连接失败，请检查您的网络连接!" + code, activity.registerHandler);
    }
}
