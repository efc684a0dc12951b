/*
 * Shows the name and password login form. When built from stored-account arguments, it fills in
 * the name and may jump straight to screen 22. onClick either logs in with the typed values or
 * sets isShowSignUp before switching screens, so coming back here does not auto-login. onAutoLogin
 * chooses between a saved login token and the saved password. Every success ends in
 * LoginFragment.loginSuccess, which clears isShowSignUp and the switching flag.
 */
package com.soldevan.sdk.union.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.soldevan.sdk.union.account.UserAction;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.floatwidget.FloatButtonView;
import com.soldevan.sdk.union.ui.floatwidget.LoginSuccessWindow;
import com.soldevan.sdk.union.ui.res.UIManager;
import com.soldevan.sdk.union.util.Validator;

import org.json.JSONObject;

/**
 * 账号密码登录。有保存的账号时先转到自动登录页（22），除非正在切换账号或用户刚从本页去了注册页。
 */
public class UserLoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 用户从登录页去了注册、手机注册或找回密码页时为 true，此时再显示的登录页不自动登录
     */
    public static boolean isShowSignUp = false;

    private EditText et_name;
    private EditText et_pwd;
    private Button btn_login;
    private Button btn_sign_up;
    private Button btn_tel_sign_up;
    private Button btn_forget;
    private Button btn_protocol;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(UIManager.getLayout(activity, "soldevan_fragment_user_login"), container, false);
        et_name = (EditText) view.findViewById(UIManager.getID(activity, "soldevan_login_et_name"));
        et_pwd = (EditText) view.findViewById(UIManager.getID(activity, "soldevan_login_et_pwd"));
        btn_login = (Button) view.findViewById(UIManager.getID(activity, "soldevan_login_btn_login"));
        btn_sign_up = (Button) view.findViewById(UIManager.getID(activity, "soldevan_login_btn_sign_up"));
        btn_tel_sign_up = (Button) view.findViewById(UIManager.getID(activity, "soldevan_login_btn_tel_sign_up"));
        btn_forget = (Button) view.findViewById(UIManager.getID(activity, "soldevan_login_btn_forget"));
        btn_protocol = (Button) view.findViewById(UIManager.getID(activity, "soldevan_login_btn_protocol"));
        btn_login.setOnClickListener(this);
        btn_sign_up.setOnClickListener(this);
        btn_tel_sign_up.setOnClickListener(this);
        btn_forget.setOnClickListener(this);
        btn_protocol.setOnClickListener(this);

        // With no arguments the form starts empty and never jumps to auto-login.
        Bundle stored = getArguments();
        if (stored != null) {
            et_name.setText(stored.getString(Constants.User.USER_NAME));
            // 保存了密码、未注销的账号自动登录
            if (!TextUtils.isEmpty(stored.getString(Constants.User.PASSWORD))
                    && stored.getInt(Constants.User.STATUS) != Constants.User.STATUS_LOGOUT
                    && !isSwitchingAccounts() && !isShowSignUp && !FloatButtonView.isSA) {
                // All five conditions must hold: a non-empty saved password, a status other than
                // logged out, no account switch in progress, isShowSignUp false and
                // FloatButtonView.isSA false. Example: after the user opens sign-up and comes
                // back, isShowSignUp is true, so the name is filled but no jump happens. The name
                // is given to AutoLoginFragment before the switch.
                AutoLoginFragment.setUserName(stored.getString(Constants.User.USER_NAME));
                // Runs inside onCreateView, so the host activity must implement IFragmentChange
                // for fragmentChange to be set.
                fragmentChange.onFragmentChange(22, null);
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int cID = v.getId();
        if (cID == btn_login.getId()) {
            login();
        } else if (cID == btn_sign_up.getId()) {
            // Set before switching, so when this form is built again onCreateView skips the
            // auto-login jump.
            isShowSignUp = true;
            fragmentChange.onFragmentChange(17, null);
        } else if (cID == btn_tel_sign_up.getId()) {
            isShowSignUp = true;
            fragmentChange.onFragmentChange(25, null);
        } else if (cID == btn_forget.getId()) {
            isShowSignUp = true;
            fragmentChange.onFragmentChange(18, null);
        } else if (cID == btn_protocol.getId()) {
            // The agreement opens through ActivityContainer.invokeAction with action 41, not
            // through a fragment switch.
            ActivityContainer.invokeAction(activity, 41, null, null);
        }
    }

    private void login() {
        String name = et_name.getText().toString().trim();
        // The password is not trimmed; a space anywhere in it fails isNotContainSpace and stops
        // the login with a message.
        final String pwd = et_pwd.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(activity, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Validator.isNotContainSpace(pwd) || !Validator.validatePassword(pwd)) {
            Toast.makeText(activity, "请输入正确的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Re-enabled at the start of the callback whatever the result.
        btn_login.setEnabled(false);
        UserAction.getInstance().login(name, pwd, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                btn_login.setEnabled(true);
                if (retCode == Constants.User.LOGIN_SUCCESS) {
                    LoginFragment.loginSuccess(activity, pwd, data);
                } else {
                    Toast.makeText(activity, data.optString(Constants.User.MSG, "登录失败"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 自动登录保存的账号：两天内的登录token有效时用token，否则用保存的密码。
     * 失败时回到登录页，账号已填好，不再自动登录。
     */
    public void onAutoLogin() {
        final Bundle stored = getArguments();
        // Returns silently when there are no arguments, when an account switch is in progress or
        // when the activity is finishing, so a late call does nothing.
        if (stored == null || isSwitchingAccounts() || activity.isFinishing()) {
            return;
        }
        final String name = stored.getString(Constants.User.USER_NAME);
        String password = stored.getString(Constants.User.PASSWORD);
        // Read under a literal key rather than a Constants name, and passed on to loginSuccess as
        // the typed password.
        final String normalPass = stored.getString("normalPass");
        ICallback callback = new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                // Checked again when the reply arrives, since a switch may have started while the
                // request ran; in that case the reply is dropped.
                if (isSwitchingAccounts()) {
                    return;
                }
                if (retCode == Constants.User.LOGIN_SUCCESS) {
                    LoginFragment.loginSuccess(activity, normalPass, data);
                    // 欢迎回来
                    Toast toast = new Toast(activity.getApplicationContext());
                    // Uses the application context because loginSuccess has already finished the
                    // activity.
                    toast.setView(new LoginSuccessWindow(activity.getApplicationContext()));
                    toast.show();
                } else {
                    Log.d("自动登录失败:" + data);
                    Toast.makeText(activity, data.optString(Constants.User.MSG, "登录失败"), Toast.LENGTH_SHORT).show();
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.User.USER_NAME, name);
                    fragmentChange.onFragmentChange(16, bundle);
                }
            }
        };
        // The token path needs a non-empty stored token saved for this same name; for example, a
        // token stored for another account falls back to the password login. The password is
        // passed to tokenLogin as well.
        String token = UserManager.getInstance().getLoginToken(activity, "token");
        if (!TextUtils.isEmpty(token) && name.equals(UserManager.getInstance().getLoginToken(activity, "name"))) {
            UserAction.getInstance().tokenLogin(name, token, password, callback);
        } else {
            UserAction.getInstance().login(name, password, callback);
        }
    }
}
