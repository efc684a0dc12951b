/*
 * Login page for the game SDK. When local storage is empty, initViews copies accounts from the
 * SD-card AccountFile into AccountStore, then loads them into three index-aligned lists and fills
 * the inputs with the first one. Account-password login and one-click registration go through
 * ApiClient, with callback objects that receive this activity. The saved-account list is a
 * PopupWindow built here and shown by loginHandler on message 14. setLoginResult hands a
 * LoginMessageinfo to the game over BRIDENOR.handler, and the back key uses it to report a
 * failure.
 */
package com.prilerel.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilerel.common.BRIDENOR;
import com.prilerel.init.AppConfig;
import com.prilerel.model.LoginMessageinfo;
import com.prilerel.network.http.RequestHandle;
import com.prilerel.network.netcore.ApiClient;
import com.prilerel.utils.AccountFile;
import com.prilerel.utils.AccountStore;
import com.prilerel.utils.AppInfoUtils;
import com.prilerel.utils.UrlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录页：账号密码登录、一键注册、已保存账号的下拉列表、注册和找回密码入口。
 * 登录结果经 BRIDENOR.handler (what 1) 交给游戏。
 */
public class KLLoginActivity extends KLBaseActivity implements View.OnClickListener {

    private Button loginButton;
    private TextView directLoginView;
    private TextView registerView;
    private TextView forgetView;
    private ImageView pwdToggleIcon;
    private ImageView userListIcon;
    private String account;
    private String password;
    private String deviceId;
    private RequestHandle loginRequest;
    private RequestHandle directLoginRequest;
    /**
     * Starts true, matching the masked password input; each toggle click flips it.
     */
    private boolean passwordHidden = true;
    /**
     * Package-private, like the lists, popup and handler below, so the callback and listener
     * classes built with this activity can use them.
     */
    AccountStore accountStore;
    AccountFile accountFile;
    EditText accountEdit;
    EditText passwordEdit;
    PopupWindow popupWindow;
    Rect anchorRect; // 输入框当前的位置
    // 已保存的账号、密码、uid，下标一一对应
    List<String> accountNames = new ArrayList<String>();
    List<String> passwords = new ArrayList<String>();
    List<String> userIds = new ArrayList<String>();
    /** 登录下发的充值记录地址 */
    String orderUrl;
    /**
     * Bound to the main thread's Looper, since the activity is constructed there.
     */
    Handler loginHandler = new Handler(new LoginHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.getResId(this, "kllogin_main", "layout"));
        initViews();
    }

    private void initViews() {
        accountEdit = (EditText) findViewById(AppConfig.getResId(this, "kl_edit_user", "id"));
        passwordEdit = (EditText) findViewById(AppConfig.getResId(this, "kl_edit_pwd", "id"));
        loginButton = (Button) findViewById(AppConfig.getResId(this, "kl_login", "id"));
        directLoginView = (TextView) findViewById(AppConfig.getResId(this, "kl_directly", "id"));
        registerView = (TextView) findViewById(AppConfig.getResId(this, "kl_register", "id"));
        forgetView = (TextView) findViewById(AppConfig.getResId(this, "kl_forgetpassword", "id"));
        userListIcon = (ImageView) findViewById(AppConfig.getResId(this, "userlist", "id"));
        pwdToggleIcon = (ImageView) findViewById(AppConfig.getResId(this, "userpwd", "id"));
        pwdToggleIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        directLoginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        userListIcon.setOnClickListener(this);
        deviceId = AppInfoUtils.getDeviceId(this);
        // 读取本地保存的账号，本地没有时从SD卡的账号文件取回
        accountStore = new AccountStore(this);
        accountFile = new AccountFile();
        // Imports only when AccountStore reports no accounts, so existing local entries are not
        // imported again.
        if (!accountStore.hasAccounts()) {
            importAccountsFromFile();
        }
        loadStoredAccounts();
        // The prefill uses index 0 of the lists and stores that account in AppConfig before any
        // login.
        if (!accountNames.isEmpty()) {
            accountEdit.setText(accountNames.get(0));
            passwordEdit.setText(passwords.get(0));
            AppConfig.saveAccount(accountNames.get(0), passwords.get(0), userIds.get(0));
        }
        // setFlags replaces the paint's flags with the underline flag alone, underlining these
        // three links.
        forgetView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        directLoginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppConfig.getResId(this, "kl_login", "id")) {
            // Read without trimming, unlike the password reset page, so spaces are sent as typed.
            account = accountEdit.getText().toString();
            password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(account)) {
                showMsg("账号不能为空！");
            } else if (TextUtils.isEmpty(password)) {
                showMsg("密码不为空！");
            } else {
                login(account, password);
            }
        } else if (v.getId() == AppConfig.getResId(this, "kl_directly", "id")) {
            // 一键注册：账号密码由服务器生成
            directLoginRequest = ApiClient.getInstance().register(this, AppConfig.appId, AppConfig.appKey, deviceId, "", "", "", "1",
                    new FastRegisterCallback(this));
        } else if (v.getId() == AppConfig.getResId(this, "kl_register", "id")) {
            startActivity(new Intent(this, KLRegisterActivity.class));
        } else if (v.getId() == AppConfig.getResId(this, "kl_forgetpassword", "id")) {
            startActivity(new Intent(this, KLForgetpasswordActivity.class));
        } else if (v.getId() == AppConfig.getResId(this, "userlist", "id")) {
            // 有保存的账号时弹出账号列表
            if (accountStore.hasAccounts()) {
                // Built first, then handed to loginHandler to display, since showing it needs
                // popupWindow and anchorRect set.
                showAccountPopup();
                loginHandler.sendEmptyMessage(14);
            } else {
                showMsg("亲,快点登陆吧!");
            }
        } else if (v.getId() == AppConfig.getResId(this, "userpwd", "id")) {
            // 隐藏或者显示密码
            if (passwordHidden) {
                // HideReturnsTransformationMethod shows the password as plain text.
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordHidden = false;
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordHidden = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册成功回到登录页时填入新账号
        if (AppConfig.userInfo.size() != 0) {
            accountEdit.setText(AppConfig.userInfo.get("user"));
            passwordEdit.setText(AppConfig.userInfo.get("password"));
        }
    }

    /**
     * 通过账号密码登陆
     */
    void login(String account, String pwd) {
        // Disabled before the request so a second tap cannot send another login while this one is
        // pending.
        setLoginEnabled(this, false);
        // Account and password go to LoginResultCallback so it has them when the response arrives.
        loginRequest = ApiClient.getInstance().login(this, AppConfig.appId, AppConfig.appKey, deviceId, account, pwd,
                new LoginResultCallback(this, account, pwd));
    }

    /**
     * 登陆结果，经 BRIDENOR.handler (what 1) 传给游戏
     */
    final void setLoginResult(String result, String msg, String account, String uid, String time, String gametoken, String sessid) {
        LoginMessageinfo info = new LoginMessageinfo();
        info.setMsg(msg);
        info.setResult(result);
        info.setTime(time);
        info.setGametoken(gametoken);
        info.setUid(uid);
        info.setSessid(sessid);
        Message message = new Message();
        message.obj = info;
        message.what = 1;
        BRIDENOR.handler.sendMessage(message);
    }

    /**
     * 一键注册成功（已是登录状态）：显示生成的账号密码，进入游戏
     */
    void openAfterRegister(String account, String pwd) {
        accountEdit.setText(account);
        passwordEdit.setText(pwd);
        // The toast shows the generated password in plain text so the user can note it.
        showMsg("注册成功，账号：" + account + "，密码：" + pwd);
        // Marks the session as logged in before the account is written to the SD card.
        AppConfig.loggedIn = true;
        BRIDENOR.saveUserToSd(this);
        // A non-empty real-name URL sends the user to verification instead of the welcome from
        // goToHome.
        if (!TextUtils.isEmpty(AppConfig.realNameUrl)) {
            openRealNameAuth(this, AppConfig.realNameUrl);
        } else {
            goToHome();
        }
        // Finishes in either branch, so the login page closes once registration succeeds.
        finish();
    }

    /**
     * 登录成功，回到游戏
     */
    void goToHome() {
        showMsg("登录成功");
        BRIDENOR.showWelcome();
    }

    /**
     * 请求进行中时登录按钮不可点；enabled 为 true 时恢复
     */
    static void setLoginEnabled(KLLoginActivity activity, boolean enabled) {
        // Static so callback classes holding the activity can toggle the button from outside.
        activity.loginButton.setEnabled(enabled);
    }

    static void openRealNameAuth(KLLoginActivity activity, String htmlString) {
        // UrlParser turns the given text into a URL; an empty result opens nothing, so neither a
        // page nor a welcome follows.
        String url = UrlParser.parseUrl(htmlString);
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            // The page address travels in the url extra; SINGLE_TOP reuses a KLUserinfoActivity
            // already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", url);
            intent.setClass(activity, KLUserinfoActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reports fail, with message back and empty fields, to the game; super then
            // handles the key as usual.
            setLoginResult("fail", "back", "", "", "", "", "");
        }
        return super.onKeyDown(keyCode, event);
    }

    // 构建已保存账号的下拉弹窗，由 loginHandler (14) 显示在账号输入框下方
    private void showAccountPopup() {
        anchorRect = new Rect();
        // Screen position of the account input, used here for the popup width and kept in
        // anchorRect for placing the popup.
        accountEdit.getGlobalVisibleRect(anchorRect);
        View view = LayoutInflater.from(this).inflate(AppConfig.getResId(this, "klpopwindow", "layout"), null);
        view.setOnTouchListener(new LoginDismissTouchListener(this));
        // Reloads so the list matches storage at the moment the popup opens.
        loadStoredAccounts();
        ListView lv = (ListView) view.findViewById(AppConfig.getResId(this, "poplist", "id"));
        // The adapter uses accountNames itself, so a later reload changes its data; item positions
        // line up with passwords and userIds.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, AppConfig.getResId(this, "klitem_count_list", "layout"),
                AppConfig.getResId(this, "TextView", "id"), accountNames);
        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new LoginAccountItemClickListener(this));
        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes input focus while shown.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(AppConfig.getResId(this, "kl_popwindow_anim_style", "style"));
        // Same width as the account input box.
        popupWindow.setWidth(anchorRect.width());
    }

    // SD卡账号文件里的账号按原顺序写入本地存储
    private void importAccountsFromFile() {
        List<HashMap<String, String>> records = accountFile.readAll();
        // Walks from the last record to the first, so record 0 is saved last.
        for (int i = records.size() - 1; i >= 0; i--) {
            accountStore.saveLogin(records.get(i).get("account"), records.get(i).get("password"), records.get(i).get("uid"));
        }
    }

    // 加载本地保存的账号密码
    private void loadStoredAccounts() {
        // Clearing first keeps repeated loads from duplicating entries.
        accountNames.clear();
        passwords.clear();
        userIds.clear();
        // Each record adds one item to all three lists, so index i means the same account in each.
        for (HashMap<String, String> record : accountStore.getAccounts()) {
            accountNames.add(record.get("account"));
            passwords.add(record.get("password"));
            userIds.add(record.get("uid"));
        }
    }
}
