/*
 * Hosts the account login form as a child fragment and passes its own arguments, the stored
 * account, on to that child. It also provides the success path shared by the sign-up, phone
 * sign-up and login screens. That path reports to the static callback, so setCallback must run
 * before any login can finish.
 */
package com.soldevan.sdk.union.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldevan.sdk.union.account.UserInfo;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.res.UIManager;

import org.json.JSONObject;

/**
 * 登录页：账号登录部分（UserLoginFragment）放在本页里。ActivityContainer 把保存的账号
 * (user_name, password, normalPass, status) 作为 arguments 交给本页，本页再交给账号登录部分。
 */
public class LoginFragment extends BaseFragment {

    /**
     * Static, so it outlives the fragment instances and can be set before this screen exists.
     */
    private static ICallback callback;
    private UserLoginFragment userFragment;

    public static void setCallback(ICallback loginCallback) {
        callback = loginCallback;
    }

    /**
     * 账号登录部分，AutoLoginFragment 通过它自动登录
     */
    public UserLoginFragment getUserFragment() {
        return userFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so getUserFragment returns it as soon as
        // this fragment is created. activity is already set here because onAttach runs before
        // onCreate.
        userFragment = new UserLoginFragment();
        userFragment.setArguments(getArguments());
        getChildFragmentManager().beginTransaction()
                .add(UIManager.getID(activity, "soldevan_login_user_frame"), userFragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(UIManager.getLayout(activity, "soldevan_fragment_login"), container, false);
    }

    /**
     * 登录或注册成功：保存账号，回调 0 {user_name, password, authorize_code}，关闭界面
     */
    public static void loginSuccess(Activity activity, String normalPass, JSONObject data) {
        // The password stored comes from the server reply, while normalPass, the text the user
        // typed, is handed to storeUserInfo separately.
        String userName = data.optString(Constants.User.USER_NAME);
        Log.d("登录成功:" + userName);
        UserInfo userInfo = new UserInfo();
        userInfo.setUserName(userName);
        userInfo.setPassword(data.optString(Constants.User.PASSWORD));
        userInfo.setStatus(Constants.User.STATUS_LOGINED);
        UserManager.getInstance().storeUserInfo(activity, userInfo, normalPass);
        // Clearing both flags lets the next login screen jump to auto-login for the stored account
        // again.
        UserLoginFragment.isShowSignUp = false;
        BaseFragment.setSwitchingAccounts(false);
        callback.onFinished(Constants.User.LOGIN_SUCCESS, data);
        activity.finish();
    }
}
