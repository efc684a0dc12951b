/*
 * Reuses the phone form of TelSignUpFragment and changes only three things: the title, the SMS
 * purpose sent with the code request and what submit does. Submit first asks the server to check
 * the code and only on success asks it to reset the password, so the two requests run one after
 * the other in nested callbacks.
 */
package com.soldevan.sdk.union.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.soldevan.sdk.union.account.UserAction;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.iapi.ICallback;

import org.json.JSONObject;

/**
 * 找回密码：绑定的手机号收验证码，校验后设新密码，再回到登录页（账号已填好）。
 */
public class ForgetPwdFragment extends TelSignUpFragment {

    @Override
    protected String getTitle() {
        return "找回密码";
    }

    @Override
    protected String getSMSType() {
        // Sent as the SMS type by the inherited sendSMSCode, so the requested code is for a
        // password reset and not for a sign-up.
        return "reset";
    }

    @Override
    protected void submit(final String tel, final String code, final String pwd) {
        UserAction.getInstance().validateSMSCode(tel, code, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                // Every result other than the success code stops here and shows the server's msg,
                // or a default text when the reply has none.
                if (retCode != Constants.User.VALIDATE_SMS_CODE_SUCCESS) {
                    Toast.makeText(activity, data.optString(Constants.User.MSG, "验证码错误"), Toast.LENGTH_SHORT).show();
                    return;
                }
                UserAction.getInstance().resetPassword(tel, code, pwd, new ICallback() {
                    @Override
                    public void onFinished(int retCode, JSONObject data) {
                        if (retCode == Constants.User.RESET_PASSWORD_SUCCESS) {
                            Toast.makeText(activity, "密码重置成功，请重新登录", Toast.LENGTH_SHORT).show();
                            Bundle bundle = new Bundle();
                            // The name is taken from the reset reply, not from the phone field, so
                            // the next screen is filled with the account tied to that phone.
                            bundle.putString(Constants.User.USER_NAME, data.optString(Constants.User.USER_NAME));
                            fragmentChange.onFragmentChange(16, bundle);
                        } else {
                            Toast.makeText(activity, data.optString(Constants.User.MSG, "重设密码失败"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
