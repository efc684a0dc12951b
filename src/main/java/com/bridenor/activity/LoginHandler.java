/*
 * Processes messages posted to the login screen's handler on the main thread: login failures,
 * login successes and the deferred request to show the saved-account popup. Failure and success
 * codes come from LoginRequestListener, and message 14 comes from the activity's popup timer task.
 */
package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.bridenor.api.SdkState;
import com.bridenor.common.BRIDENOR;
import com.bridenor.utils.DialogUtils;

 class LoginHandler implements Handler.Callback {   //获取到消息的处理类
    /**
     * 登录页引用
     */
    final KLLoginActivity activity;
     LoginHandler(KLLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 登录失败
            case 21:
                activity.setRequestDone(true);
            case 20:
                String result = (String) msg.obj;
                activity.showMsg(result);
                break;
            // 登陆成功
            case 5:
                activity.setRequestDone(true);
            case 4:
                // 一旦登陆成功，设置为true
                SdkState.isLogin = true;
                SdkState.loggedIn = true;
                // 保存用户到手机sd卡
                BRIDENOR.saveUserToSd(activity);
                String realNameUrl = SdkState.realNameUrl;
                if (!TextUtils.isEmpty(realNameUrl)) {
                    Log.e("bridenor", "登录页，handler，，登录成功，有实名认证地址");
                    activity.openRealNameAuth(realNameUrl);
                } else {
                    activity.onLoginSuccess();
                }
                if (activity.getLoginDialog() != null) {
                    DialogUtils.dismiss(activity.getLoginDialog());
                }
                activity.finish();
                break;

            // 在用户名输入框下方弹出账号列表
            case 14:
                activity.mUser.getGlobalVisibleRect(
                        activity.userFieldRect);
                // xOffSet works out to the rect's left edge and yOffSet to its bottom, so the
                // popup sits just below the field. Example: left 40, right 440, top 100, bottom
                // 160 gives 240 - 200 = 40 and 130 + 30 = 160.
                int xOffSet = activity.userFieldRect
                        .centerX()
                        - activity.userFieldRect.width() / 2;
                int yOffSet = activity.userFieldRect
                        .centerY()
                        + activity.userFieldRect.height() / 2;
                activity.window.showAtLocation((android.view.View) activity.findViewById
                                (SdkState.getResId(activity,
                                        "linear", "id")), Gravity.NO_GRAVITY,
                        xOffSet,
                        yOffSet);
                break;
        }
        // Returning false leaves the message unconsumed, so Handler's own handleMessage also runs.
        return false;
    }
}
