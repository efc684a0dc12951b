/*
 * Takes the AccountResult for the encoded login that submitLogin sent. However the request ends,
 * exactly one login message reaches the bridenor handler, carrying "fail" and a short reason when
 * the response is null, refused or errored.
 */
package com.syrorix.sdk;

import android.util.Log;

import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.AccountResult;

/**
 * Stores the server's login result in SdkConfig, then reports it on the bridenor handler.
 */
final class LoginRequestListener implements ApiRequestListener {

    @Override
    public void onSuccess(Object response) {
        if (response != null) {
            AccountResult result = (AccountResult) response;
            Log.i("bridenor", "onSuccess: " + result.toString());
            if (result.isResult()) {
                SdkConfig.gametoken = result.getGametoken();
                SdkConfig.time = result.getTime();
                SdkConfig.uid = result.getUid();
                SdkConfig.timestamp = result.getTimestamp();
                SdkConfig.token = result.getToken();
                SdkConfig.uuid = result.getUuid();
                // Posted before the login message, so an update check on SdkHandler follows every
                // successful login, and its result can reach the init listener through
                // contrastUpdate.
                Fgysdk.handler.sendEmptyMessage(Fgysdk.UPDATE);
                //发送登陆成功消息
                Fgysdk.sendLoginMessage("success", result.getMsg(), result.getUid(), result.getTime(), result.getGametoken(), SdkConfig.sessid, result.getDologinH5());
            } else {
                // Every failure fills uid, time, token, sessid and the H5 field with empty
                // strings.
                Fgysdk.sendLoginMessage("fail", "login,Result=fail", "", "", "", "", "");
            }
        } else {
            Fgysdk.sendLoginMessage("fail", "login,obj=null", "", "", "", "", "");
        }
    }

    @Override
    public void onError(int errorCode) {
        Fgysdk.sendLoginMessage("fail", "login,onError", "", "", "", "", "");
    }
}
