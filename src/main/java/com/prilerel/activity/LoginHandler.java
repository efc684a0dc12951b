/*
 * Dispatches messages posted to KLLoginActivity's loginHandler by the login and registration
 * callbacks. Codes 4 and 5 finish a successful login, and 14 opens the saved-account popup under
 * the account field. Codes 20 and 21 show a String error message, with 5 and 21 first turning the
 * login button back on.
 */
package com.prilerel.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.prilerel.common.BRIDENOR;
import com.prilerel.init.AppConfig;
import com.prilerel.utils.AppUtils;

class LoginHandler implements Handler.Callback {

    final KLLoginActivity activity;

    LoginHandler(KLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // No break: case 5 re-enables the login button and then runs all of case 4.
            case 5:
                KLLoginActivity.setLoginEnabled(activity, true);
            case 4:
                AppConfig.loggedIn = true;
                BRIDENOR.saveUserToSd(activity);

                // realNameUrl is read from AppConfig, so the callback must set it before posting.
                // A non-empty value opens real-name verification instead of the home screen.
                String realNameUrl = AppConfig.realNameUrl;
                if (!TextUtils.isEmpty(realNameUrl)) {
                    Log.e("bridenor", "登录页，handler，，登录成功，有实名认证地址");
                    KLLoginActivity.openRealNameAuth(activity, realNameUrl);
                } else {
                    activity.goToHome();
                }
                
                // orderUrl is set by LoginResultCallback and may be null; it is saved before the
                // activity finishes.
                if (activity.orderUrl != null) {
                    AppUtils.saveOrderUrl(activity.orderUrl);
                }
                activity.finish();
                break;
            case 14:
                activity.accountEdit.getGlobalVisibleRect(activity.anchorRect);
                // These put the popup's top-left at the field's bottom-left corner. For a rect
                // from (100,200) to (500,280), centerX 300 minus width/2 200 gives x 100, and
                // centerY 240 plus height/2 40 gives y 280.
                int x = activity.anchorRect.centerX() - activity.anchorRect.width() / 2;
                int y = activity.anchorRect.centerY() + activity.anchorRect.height() / 2;
                activity.popupWindow.showAtLocation((View) activity.findViewById(AppConfig.getResourceId(
                        activity, "linear", "id")), Gravity.NO_GRAVITY, x, y);
                break;
            // No break: case 21 re-enables the login button and then shows the message, as case 20
            // does.
            case 21:
                KLLoginActivity.setLoginEnabled(activity, true);
            case 20:
                activity.showMsg((String) msg.obj);
                break;
        }
        return false;
    }

}
