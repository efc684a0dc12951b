/*
 * Builds the account sign-up form and, while the view is created, asks the server for a suggested
 * name and password to prefill. Submitting checks the name and password locally and disables the
 * submit button while the request runs. On success it passes the typed password and the reply to
 * LoginFragment.loginSuccess, which stores the account and finishes the activity.
 */
package com.soldevan.sdk.union.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.soldevan.sdk.union.account.UserAction;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.res.UIManager;
import com.soldevan.sdk.union.util.Validator;

import org.json.JSONObject;

/**
 * 账号注册：先向服务器取一组快速注册的账号密码填好，用户可修改，注册成功即登录。
 */
public class SignUpFragment extends BaseFragment implements View.OnClickListener {

    private EditText et_name;
    private EditText et_pwd;
    private Button btn_submit;
    private Button btn_back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(UIManager.getLayout(activity, "soldevan_fragment_sign_up"), container, false);
        et_name = (EditText) view.findViewById(UIManager.getID(activity, "soldevan_sign_up_et_name"));
        et_pwd = (EditText) view.findViewById(UIManager.getID(activity, "soldevan_sign_up_et_pwd"));
        btn_submit = (Button) view.findViewById(UIManager.getID(activity, "soldevan_sign_up_btn_submit"));
        btn_back = (Button) view.findViewById(UIManager.getID(activity, "soldevan_sign_up_btn_back"));
        btn_submit.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        // The fields are filled only on SIGN_UP_INPROGRESS. Any other result leaves them as they
        // are and shows nothing.
        UserAction.getInstance().getQuickSignUpInfo(new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                if (retCode == Constants.User.SIGN_UP_INPROGRESS) {
                    et_name.setText(data.optString(Constants.User.USER_NAME));
                    et_pwd.setText(data.optString(Constants.User.PASSWORD));
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btn_back.getId()) {
            // Back pops this screen off the fragment back stack instead of finishing the activity.
            getFragmentManager().popBackStack();
            return;
        }
        String name = et_name.getText().toString().trim();
        // The password is not trimmed, unlike the name, so spaces stay part of what is checked and
        // sent.
        final String pwd = et_pwd.getText().toString();
        if (!Validator.validateCustomUserName(name)) {
            Toast.makeText(activity, "账号须为6-12位字母开头的字母数字组合", Toast.LENGTH_SHORT).show();
        } else if (!Validator.validateUserName(pwd, false)) {
            Toast.makeText(activity, "密码须为6-16位字母或数字", Toast.LENGTH_SHORT).show();
        } else {
            // Disabled before the request and re-enabled first thing in the callback, whatever the
            // result, so a second tap cannot send a second sign-up meanwhile.
            btn_submit.setEnabled(false);
            UserAction.getInstance().signUp(name, pwd, new ICallback() {
                @Override
                public void onFinished(int retCode, JSONObject data) {
                    btn_submit.setEnabled(true);
                    if (retCode == Constants.User.SIGN_UP_SUCCESS) {
                        // pwd is final so the callback can pass the typed password to
                        // loginSuccess.
                        LoginFragment.loginSuccess(activity, pwd, data);
                    } else {
                        Toast.makeText(activity, data.optString(Constants.User.MSG, "注册失败"), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
