/*
 * Runs the SDK login screen. It pre-fills the account fields from local storage, checks input, and
 * starts account or quick login requests whose callbacks report back through LoginHandler on the
 * main thread. Saved accounts come from AccountStore first and fall back to AccountFile, and both
 * fill three parallel lists (account, password, uid) whose shared indexes back the drop-down popup
 * and its click listener. The popup is built in showAccountPopup and shown a few milliseconds
 * later, when a Timer task posts message 14 to the handler. Login results reach the game through
 * BRIDENOR.handler as message 1.
 */
package com.bridenor.activity;

import android.app.Dialog;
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

import com.bridenor.api.SdkConfig;
import com.bridenor.common.BRIDENOR;
import com.bridenor.http.ApiRequestTask;
import com.bridenor.model.LoginMessageinfo;
import com.bridenor.sdk.LoginManager;
import com.bridenor.utils.AccountFile;
import com.bridenor.utils.AccountStore;
import com.bridenor.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class KLLoginActivity extends KLBaseActivity implements View.OnClickListener {

    private Button loginButton;
    private TextView directLoginView;
    private TextView registerView;
    private ImageView pwdToggleIcon;
    private String account;
    private ApiRequestTask loginRequest;
    private ApiRequestTask directLoginRequest;
    private String password;
    private String deviceId;
    private TextView forgetView;
    private ImageView userListIcon;
    private Timer timer;
    AccountStore store;
    AccountFile file;
    /**
     * True while the password field masks its text; onClick flips it together with the
     * transformation method.
     */
    private boolean passwordHidden = true;
    private String loginData;
    EditText mUser;
    EditText mPwd;
    /**
     * Created in showAccountPopup and shown by LoginHandler case 14; PopupTouchListener and
     * AccountItemClickListener dismiss it.
     */
    PopupWindow window;
    /**
     * Filled by getGlobalVisibleRect before the popup is sized, and filled again in LoginHandler
     * before the popup is placed.
     */
    Rect userFieldRect; // 获取输入框当前的location位置
    // 建立一个账号文件存储的容器
    List<String> account_list = new ArrayList<String>();
    /**
     * pwd_list and uids_list stay index-aligned with account_list: entry i of all three belongs to
     * the same saved account, and the popup adapter shows account_list.
     */
    List<String> pwd_list = new ArrayList<String>();
    List<String> uids_list = new ArrayList<String>();
    /**
     * Raw records from AccountStore.getAccounts, each a map with "account", "password" and "uid"
     * keys; replaced on every loadStoredAccounts call.
     */
    List<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
    /**
     * Built while the activity is constructed on the main thread, so messages posted from the
     * Timer thread or from request callbacks are processed there by LoginHandler.
     */
    Handler handler = new Handler(new LoginHandler(this));
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts and ids are looked up by name at runtime through SdkConfig.getResId, which is
        // also how onClick tells views apart.
        this.setContentView(SdkConfig.getResId(this,"kllogin_main", "layout"));
        initViews();
    }

    private void initViews() {
        DeviceUtil.init(this);
        // 控件绑定
        mUser = (EditText) findViewById(SdkConfig.getResId(this, "kl_edit_user", "id"));
        mPwd = (EditText) findViewById(SdkConfig.getResId(this, "kl_edit_pwd", "id"));
        loginButton = (Button) findViewById(SdkConfig.getResId(this, "kl_login", "id"));
        directLoginView = (TextView) findViewById(SdkConfig.getResId(this, "kl_directly", "id"));
        registerView = (TextView) findViewById(SdkConfig.getResId(this, "kl_register", "id"));
        forgetView = (TextView) findViewById(SdkConfig.getResId(this, "kl_forgetpassword", "id"));
        userListIcon = (ImageView) findViewById(SdkConfig.getResId(this, "userlist", "id"));
        pwdToggleIcon = (ImageView) findViewById(SdkConfig.getResId(this, "userpwd", "id"));
        // All six controls share this activity's onClick.
        pwdToggleIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        directLoginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        userListIcon.setOnClickListener(this);
        deviceId = DeviceUtil.getDeviceId(this);
        // One Timer per activity, used only to delay showing the account popup; onDestroy cancels
        // it.
        timer = new Timer();
        // 读取本地保存的账号
        store = new AccountStore(this);
        file = new AccountFile();
        // AccountStore takes precedence: the AccountFile is consulted only when the store has no
        // accounts, and loadSavedAccounts then copies valid file records into the store.
        if (store.hasAccounts()) {
            // Only the entry kept under the "_1" keys is pre-filled here, and it is also handed to
            // SdkConfig.cacheAccount.
            String savedAccount = store.readString("account_file_name", "account_1");
            String savedPassword = store.readPassword("password_1");
            String savedUid = store.readString("account_file_name", "uid_1");
            mUser.setText(savedAccount);
            mPwd.setText(savedPassword);
            SdkConfig.cacheAccount(savedAccount, savedPassword, savedUid);
        }
        else if (file.hasAccounts()) {
            // 获取所有保存的账号密码
            loadSavedAccounts();
            // 先读取文件里的第一组账号密码显示（没有完整的记录时不显示）
            if (!account_list.isEmpty()) {
                // Index 0 is the first complete record read from the file; the three lists share
                // that index.
                String savedAccount = account_list.get(0);
                String savedPassword = pwd_list.get(0);
                String savedUid = uids_list.get(0);
                mUser.setText(savedAccount);
                mPwd.setText(savedPassword);
                SdkConfig.cacheAccount(savedAccount, savedPassword, savedUid);
            }
        }
        // setFlags sets the whole flag set to UNDERLINE_TEXT_FLAG for each of the three link-style
        // labels.
        forgetView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        directLoginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
    @Override
    protected void onDestroy() {
        // Cancelling discards any popup task not yet run, so no message 14 is posted after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each branch resolves its id by name at click time; a view that matches none of them is
        // ignored.
        if (v.getId() == SdkConfig.getResId(this, "kl_login", "id")) {
            account = mUser.getText().toString();
            password = mPwd.getText().toString();
            // Checks run in order, so an empty account is reported even when the password is also
            // empty; neither value is trimmed, so whitespace passes.
            if (TextUtils.isEmpty(account)) {
                showMsg("账号不能为空！");
            } else if (TextUtils.isEmpty(password)) {
                showMsg("密码不为空！");
            } else {
                login(account, password);
            }
        } else if (v.getId() == SdkConfig.getResId(this, "kl_directly", "id")) {
             // Quick login starts with empty name, sid and code and "1" as the uid argument;
             // QuickLoginListener handles the result.
             directLogin("", "", "", "1");
        } else if (v.getId() == SdkConfig.getResId(this, "kl_register", "id")) {
            Intent i = new Intent();
            i.setClass(this, KLRegisterActivity.class);
            startActivity(i);
        } else if (v.getId() == SdkConfig.getResId(this, "kl_forgetpassword", "id")) {
            Intent i = new Intent();
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("url", SdkConfig.forgetPasswordUrl);
            i.setClass(this, KLUserinfoActivity.class);
            startActivity(i);
        } else if (v.getId() == SdkConfig.getResId(this, "userlist", "id")) {
            // 有保存的账号时弹出账号列表
            if (store.hasAccounts()) {
                showAccountPopup();
                // Showing is deferred: after 5 ms the Timer thread posts message 14, and
                // LoginHandler positions and shows the popup on the main thread.
                timer.schedule(new PopupTimerTask(), 5);
            } else if (file.hasAccounts()) {
                showAccountPopup();
                timer.schedule(new PopupTimerTask(), 5);
            } else {
                showMsg("亲,快点登陆吧!");
            }
        } else if (v.getId() == SdkConfig.getResId(this, "userpwd", "id")) {
            // 隐藏或者显示密码
            if (passwordHidden) {

                // 显示密码
                mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordHidden = false;
            } else {
                // 隐藏密码
                mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordHidden = true;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 有密码修改成功的字样的返回
        if (SdkConfig.passwordResetInfo.size() != 0) {
            mUser.setText(SdkConfig.passwordResetInfo.get("user"));
            mPwd.setText(SdkConfig.passwordResetInfo.get("password"));
            account = mUser.getText().toString();
            password = mPwd.getText().toString();
            // 找回密码重新设置密码时，登陆逻辑
            if (SdkConfig.autoLogin) {
                SdkConfig.autoLogin = false;
                login(account, password);
            }
        }
        // 判断是否注册返回信息
        else if (SdkConfig.registerInfo.size() != 0) {
            mUser.setText(SdkConfig.registerInfo.get("user"));
            mPwd.setText(SdkConfig.registerInfo.get("password"));
        }

    }
    /**
     * 通过账号密码登陆
     * @param account_data 账号
     * @param pwd_data 密码
     */
    void login(String account_data, String pwd_data) {
        // The outcome arrives in a LoginRequestListener that carries the same account and
        // password, so it can save them when the login succeeds.
        loginRequest = LoginManager.getInstance().login(this, SdkConfig.appId, SdkConfig
                        .appKey, deviceId, account_data, pwd_data,
                new LoginRequestListener(this,
                        account_data, pwd_data));
    }
    /**
     * 登陆回调信息，传递给游戏主程序
     * @param result 登陆结果：成功与否
     * @param msg 登陆返回信息
     * @param account 账号
     * @param uid uid
     * @param time 登陆时间
     * @param gametoken 游戏token
     * @param sessid session-id
     */
    final void sendLoginMessage(String result, String msg, String account,
                                String uid, String time, String gametoken, String sessid) {
        // Packs the result into a LoginMessageinfo sent as message 1 on BRIDENOR.handler; failures
        // use "fail" with empty strings, as in onKeyDown and LoginRequestListener.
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
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back reports a "fail" result with message "back" to the game before the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendLoginMessage("fail", "back", "", "", "", "", "");
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 用户名创建一键登录的用户
     * @param code 旧用户uid
     * @param fname 用户名
     * @param sid 一键登录标识
     * @param uid 新用户uid
     */
    public void directLogin(String fname, String sid, String code, String uid) {
        directLoginRequest = LoginManager.getInstance().quickLogin(this, SdkConfig.appId, SdkConfig
                        .appKey, deviceId, fname, sid, code, uid,
                new QuickLoginListener(this));
    }
    // 构建已保存账号的下拉弹窗
    private void showAccountPopup() {
        // 获取用户输入框当前的location位置
        userFieldRect = new Rect();
        // The field's on-screen bounds set the popup width below; LoginHandler measures them again
        // before placing it.
        mUser.getGlobalVisibleRect(userFieldRect);

        // 引入窗口配置文件
        View view = LayoutInflater.from(this)
                .inflate(SdkConfig.getResId(this, "klpopwindow", "layout"), null);
        view.setOnTouchListener(new PopupTouchListener(this));
        // Refills the three lists before the adapter is built: from the store when it has
        // accounts, otherwise from the file, which also copies the file records into the store.
        if (store.hasAccounts()) {
            loadStoredAccounts();
        } else {
            loadSavedAccounts();
        }
        ListView lv = (ListView) view.findViewById(SdkConfig.getResId
                (this, "poplist", "id"));

        // The adapter is backed by account_list, so a row position is also the index into pwd_list
        // and uids_list used by AccountItemClickListener.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                SdkConfig.getResId(this,
                        "klitem_count_list", "layout"),
                SdkConfig
                        .getResId(this,"TextView", "id"),
                account_list);

        lv.setAdapter(arrayAdapter);
        lv.setOnItemClickListener(new AccountItemClickListener(this));
        window = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setAnimationStyle(SdkConfig.getResId
                (this, "kl_popwindow_anim_style", "style"));
        // Only the width is fixed, to the user field's width; the height stays WRAP_CONTENT, and
        // the window is not shown here.
        window.setWidth(userFieldRect.width()); // 设置弹出窗体的宽
    }

    // 加载SDK内部文件保存的账号
    private void loadSavedAccounts() {
        // Clearing first keeps the three lists aligned and drops entries from an earlier load.
        account_list.clear();
        pwd_list.clear();
        uids_list.clear();
        // 读取文件里保存的所有账号记录
        Map<String, String> savedRecords = file.readAll();
        // 正序遍历，跳过格式不完整的记录
        for (int i = 0; i < savedRecords.size(); i++) {
            // Keys are read as "user0" up to "user" plus (size - 1).
            String record = savedRecords.get("user" + i);
            // A record must split on ":" into exactly three parts, account:password:uid, or all
            // three become "empty" and it is skipped. For example "alice:pw1:1001" is kept, while
            // "bob:pw2" and "carl:pw3:" (split drops the trailing empty part) give two parts and
            // are skipped. A field whose text is literally "empty" is skipped as well.
            String savedAccount = record != null && record.split(":").length == 3 ? record
                    .split(":")[0] : "empty";
            String savedPassword = record != null && record.split(":").length == 3 ? record
                    .split(":")[1] : "empty";
            String savedUid = record != null && record.split(":").length == 3 ? record
                    .split(":")[2] : "empty";
            if (!savedUid.equals("empty") && !savedAccount.equals("empty")
                    && !savedPassword.equals("empty")) {
                account_list.add(savedAccount);
                pwd_list.add(savedPassword);
                uids_list.add(savedUid);
            }
        }
        // 倒序将文件中的账号写入本地存储
        for (int i = savedRecords.size() - 1; i >= 0; i--) {
            String record = savedRecords.get("user" + i);
            String savedAccount = record != null && record.split(":").length == 3 ? record
                    .split(":")[0] : "empty";
            String savedPassword = record != null && record.split(":").length == 3 ? record
                    .split(":")[1] : "empty";
            String savedUid = record != null && record.split(":").length == 3 ? record
                    .split(":")[2] : "empty";
            if (!savedAccount.equals("empty") && !savedPassword.equals("empty")
                    && !savedUid.equals("empty")) {
                store.saveAccount(savedAccount, savedPassword, savedUid);
            }
        }
    }
    /**
     * 加载本地的账号密码
     *
     * @return 是否加载成功
     */
    public boolean loadStoredAccounts() {
        // Returns true whenever getAccounts gives a non-null list, even an empty one, and false
        // only for null; the three lists are cleared either way.
        boolean loaded = false;
        account_list.clear();
        pwd_list.clear();
        uids_list.clear();
        // 获取所有保存的账号密码
        records = store.getAccounts();
        if (records != null) {
            loaded = true;
            for (int i = 0; i < records.size(); i++) {
                // A record missing one of the three keys adds null, which keeps the lists the same
                // length.
                account_list.add(records.get(i).get("account"));
                pwd_list.add(records.get(i).get("password"));
                uids_list.add(records.get(i).get("uid"));
            }
        }
        return loaded;
    }
    /**
     * 登录请求结束时恢复登录按钮
     */
    void setRequestDone(boolean done) {
        // Passing true enables the login button; LoginHandler passes true after both success (5)
        // and failure (21).
        loginButton.setEnabled(done);
    }

    /**
     * 打开实名认证页面
     */
    void openRealNameAuth(String url) {
        // Uses the same intent shape as the forgot-password page: KLUserinfoActivity opens with
        // the given url extra.
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("url", url);
        i.setClass(this, KLUserinfoActivity.class);
        startActivity(i);
    }

    void onLoginSuccess() {
        showMsg("登录成功");
    }

    /**
     * 登录页没有等待对话框
     */
    Dialog getLoginDialog() {
        // Returning null makes LoginHandler skip its dialog dismissal.
        return null;
    }

    /**
     * 登录返回的附加数据
     */
    void setLoginData(String loginData) {
        // Set from the successful AccountResult by LoginRequestListener.
        this.loginData = loginData;
    }

    /**
     * Runs on the Timer thread and only posts message 14, so the popup itself is handled on the
     * handler's thread.
     */
    private class PopupTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 14;
            handler.sendMessage(message);
        }
    }
}
