/*
 * Password reset page. The code button validates the phone number, sends an SMS request through
 * ApiClient and starts a 60-second countdown on a ForgetPasswordTicker thread. The submit button
 * sends phone and code to resetPassword. Results come back through ForgetPasswordSendCallback and
 * ForgetPasswordVerifyCallback. Countdown ticks reach the UI through handler and
 * ForgetPasswordHandler, which share countdownSeconds, counting and codeButton with this class.
 */
package com.prilerel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.prilerel.init.AppConfig;
import com.prilerel.network.http.RequestHandle;
import com.prilerel.network.netcore.ApiClient;
import com.prilerel.utils.AppInfoUtils;

/**
 * 找回密码：给手机号发验证码 (type "3")，再凭验证码重置密码，新密码由服务器给出。
 */
public class KLForgetpasswordActivity extends KLBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    /**
     * Package-private, like handler and the countdown fields, so helper classes in this package
     * can reach it.
     */
    Button codeButton;
    private Button submitButton;
    private String phone;
    private String verifyCode;
    private RequestHandle resetRequest;
    private RequestHandle codeRequest;
    private String deviceId;

    /**
     * Created on the main thread during field initialisation, so messages from the ticker thread
     * are handled on the UI thread.
     */
    Handler handler = new Handler(new ForgetPasswordHandler(this));
    /**
     * Ticks counted since the countdown began; the handler shows 60 minus this value.
     */
    int countdownSeconds = 0;
    /**
     * Loop flag for ForgetPasswordTicker; the handler clears it when the count reaches zero.
     */
    boolean counting = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "kl_changepassword" is both the layout name and the submit button id.
        setContentView(AppConfig.getResourceId(this, "kl_changepassword", "layout"));
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(AppConfig.getResourceId(this, "kl_changeback", "id"));
        backButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(AppConfig.getResourceId(this, "kl_edit_changeiphone", "id"));
        codeEdit = (EditText) findViewById(AppConfig.getResourceId(this, "kl_edit_changecord", "id"));
        codeButton = (Button) findViewById(AppConfig.getResourceId(this, "kl_changecodebt", "id"));
        submitButton = (Button) findViewById(AppConfig.getResourceId(this, "kl_changepassword", "id"));
        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Read once here and reused by both requests.
        deviceId = AppInfoUtils.getDeviceId(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppConfig.getResourceId(this, "kl_changeback", "id")) {
            finish();
        } else if (v.getId() == AppConfig.getResourceId(this, "kl_changecodebt", "id")) {
            // Trimmed, so a number made only of spaces counts as empty.
            phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
            } else {
                requestCode(phone);
                // Set before the thread starts: a finished countdown leaves it false.
                counting = true;
                // Made unclickable before the thread starts, so repeated taps cannot start a
                // second countdown thread.
                codeButton.setClickable(false);
                codeButton.setText("60s再次获取");
                new Thread(new ForgetPasswordTicker(this)).start();
            }
        } else if (v.getId() == AppConfig.getResourceId(this, "kl_changepassword", "id")) {
            // Both fields are read again at submit time, so edits made after the code request are
            // what get sent.
            phone = phoneEdit.getText().toString().trim();
            verifyCode = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(verifyCode)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
            } else {
                resetPassword(phone, verifyCode);
            }
        }
    }

    public void requestCode(String phone) {
        // The handle is kept in codeRequest; the result arrives in ForgetPasswordSendCallback.
        codeRequest = ApiClient.getInstance().requestSms(this, AppConfig.appId, AppConfig.appKey, deviceId, phone, "3", new ForgetPasswordSendCallback(this));
    }

    public void resetPassword(String phone, String code) {
        // Sends phone and code along with two empty strings; the result arrives in
        // ForgetPasswordVerifyCallback.
        resetRequest = ApiClient.getInstance().resetPassword(this, AppConfig.appId, AppConfig.appKey, deviceId, phone, code, "", "", new ForgetPasswordVerifyCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the ticker loop ends instead of outliving the page.
        counting = false;
        super.onDestroy();
    }
}
