package com.bridenor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.bridenor.api.SdkConfig;
import com.bridenor.common.BRIDENOR;
import com.bridenor.model.LoginResult2;

class LoginHandler extends Handler {
    final KLLoginActivity activity;

    LoginHandler(KLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                Object obj = msg.obj;
                LoginResult2 result = (LoginResult2) obj;
                BRIDENOR.saveUserToSd(activity);
                activity.showMsg("登录成功");
                activity.finish();
                break;
            case 5:
                Object obj2 = msg.obj;
                LoginResult2 loginResult = (LoginResult2) obj2;
                SdkConfig.loggedIn = true;
                BRIDENOR.saveUserToSd(activity);
                activity.showMsg("登录成功");
                activity.finish();
                break;
            case 14:
                activity.userEdit.getGlobalVisibleRect(activity.anchorRect);
                int popupX = activity.anchorRect.centerX() - (activity.anchorRect.width() / 2);
                int popupY = activity.anchorRect.centerY() + (activity.anchorRect.height() / 2);
                activity.popupWindow.showAtLocation(
                        activity.findViewById(SdkConfig.getResourceId(activity, "linear", "id")),
                        Gravity.NO_GRAVITY, popupX, popupY);
                break;
            case 20:
                String errorMsg = (String) msg.obj;
                activity.showMsg(errorMsg);
                break;
        }
    }
}
