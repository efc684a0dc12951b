/*
 * Shows the current account's name and password as one block of text, read from UserManager when
 * the view is built. Its OK button finishes the whole host activity.
 */
package com.soldevan.sdk.union.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldevan.sdk.union.account.UserInfo;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.ui.res.UIManager;

/**
 * 注册提示：显示当前账号和密码，提醒用户截图保存。
 */
public class SignUpPromptFragment extends BaseFragment {

    /**
     * UnionSDK.xqLogin 只在它为 true 时打开登录界面
     */
    public static boolean isLogin = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(UIManager.getLayout(activity, "soldevan_fragment_sign_up_prompt"), container, false);
        // Needs UserManager to already hold an account, such as one stored by loginSuccess, when
        // this screen is built.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        TextView tv_text = (TextView) view.findViewById(UIManager.getID(activity, "soldevan_prompt_text"));
        tv_text.setText("账号：" + userInfo.getUserName() + "\n密码：" + userInfo.getPassword()
                + "\n\n请截图保存您的账号和密码，以免遗忘");
        // 直接关闭：返回键会把取消回调给登录（见 ActivityContainer.onBackPressed）
        view.findViewById(UIManager.getID(activity, "soldevan_prompt_btn_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity rather than popping the fragment, so no earlier screen is
                // shown again.
                activity.finish();
            }
        });
        return view;
    }
}
