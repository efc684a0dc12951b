package com.bridenor.activity;

import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.LoginResult2;
import com.bridenor.utils.DeviceUtil;

class LoginSuccessListener implements ApiRequestListener {
    final KLLoginActivity activity;

    LoginSuccessListener(KLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj != null) {
            LoginResult2 result = (LoginResult2) obj;
            if (result.isSuccess()) {
                SdkConfig.sessionKey = result.getSessionKey();
                SdkConfig.token = result.getToken();
                SdkConfig.uid = result.getUid();
                SdkConfig.serverId = result.getServerId();
                SdkConfig.roleId = result.getRoleId();
                SdkConfig.account = result.getAccount();
                SdkConfig.platformId = result.getPlatformId();

                activity.sendLoginMessage("success", "登录成功",
                        result.getAccount(), result.getUid(), result.getToken(),
                        result.getSessionKey(), SdkConfig.loginExtras);
                DeviceUtil.saveUserInfo(activity, result);

                activity.accountStore.saveAccount(result.getAccount(),
                        result.getPassword(), result.getUid());
                SdkConfig.saveLogin(result.getAccount(),
                        result.getPassword(), result.getUid());

                activity.sendData(4, obj, activity.handler);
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
        activity.sendLoginMessage("fail", "", "", "", "", "", "");
        activity.sendData(20, "网络连接失败，请检查您的网络连接!" + code, activity.handler);
    }
}
