package com.bridenor.activity;

import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.LoginResult2;
import com.bridenor.utils.DeviceUtil;

class LoginRequestListener implements ApiRequestListener {
    final KLLoginActivity activity;
    final String phone;
    final String password;

    LoginRequestListener(KLLoginActivity activity, String phone, String password) {
        this.activity = activity;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj != null) {
            LoginResult2 result = (LoginResult2) obj;
            if (result.isSuccess()) {
                SdkConfig.sessionKey = result.getSessionKey();
                SdkConfig.token = result.getToken();
                SdkConfig.uid = result.getUid();
                SdkConfig.account = phone;
                SdkConfig.serverId = result.getServerId();
                SdkConfig.roleId = result.getRoleId();
                SdkConfig.platformId = result.getPlatformId();

                activity.sendLoginMessage("success", result.getMessage(),
                        phone, result.getUid(), result.getToken(),
                        result.getSessionKey(), SdkConfig.loginExtras);
                activity.accountStore.saveAccount(phone, password, result.getUid());
                DeviceUtil.saveUserInfo(activity, result);
                SdkConfig.saveLogin(phone, password, result.getUid());

                activity.sendData(5, obj, activity.handler);
            } else {
                activity.sendLoginMessage("fail", "", "", "", "", "", "");
                activity.sendData(20, result.getMessage(), activity.handler);
            }
        } else {
            activity.sendLoginMessage("fail", "", "", "", "", "", "");
            activity.sendData(20, "网络连接失败，请检查您的网络连接!", activity.handler);
        }
    }

    @Override
    public void onError(int code) {
        activity.sendData(20, "网络连接失败，请检查您的网络连接!" + code, activity.handler);
    }
}
