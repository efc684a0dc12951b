/*
 * Lets a user request a verification code for a phone number, then submit the phone and code
 * through LoginManager to reset the password. Clicks are told apart by comparing view ids with ids
 * looked up by name through SdkConfig. Request callbacks never touch views; they pass their
 * results to sendData with the shared handler, and ForgetPasswordMessageCallback shows them on the
 * handler's thread. Requesting a code also starts a background thread that posts a tick every
 * second while countingDown is set, and the callback drives the button label from elapsedSeconds
 * until the countdown ends.
 */
package com.bridenor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import com.bridenor.api.SdkConfig;
import com.bridenor.api.SdkState;
import com.bridenor.http.ApiRequestTask;
import com.bridenor.model.ApiResponse;
import com.bridenor.network.callback.RequestCallback;
import com.bridenor.sdk.LoginManager;
import com.bridenor.utils.DeviceUtil;

/**
 * Forget password activity: requests a verification code for a phone number and submits it.
 */
public class KLForgetpasswordActivity extends KLBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    Button codeButton;
    private Button submitButton;
    private String phone;
    private String verifyCode;
    private ApiRequestTask resetRequest;
    private ApiRequestTask codeRequest;
    private String deviceId;

    // Countdown state, shared with the message callback
    Handler handler = new Handler(new ForgetPasswordMessageCallback(this));
    int elapsedSeconds = 0;
    /**
     * Polled by the ticker thread each second. It is cleared by the callback when the countdown
     * reaches zero and by onDestroy, and either lets the thread exit after its current sleep.
     */
    boolean countingDown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SdkConfig.getResourceId(this, "kl_changepassword", "layout"));
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(SdkConfig.getResourceId(this, "kl_changeback", "id"));
        backButton.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(SdkConfig.getResourceId(this, "kl_edit_changeiphone", "id"));
        codeEdit = (EditText) findViewById(SdkConfig.getResourceId(this, "kl_edit_changecord", "id"));
        codeButton = (Button) findViewById(SdkConfig.getResourceId(this, "kl_changecodebt", "id"));
        submitButton = (Button) findViewById(SdkConfig.getResourceId(this, "kl_changepassword", "id"));

        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Read once here and passed with every request below, so requests depend on onCreate
        // having run.
        deviceId = DeviceUtil.getDeviceId(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == SdkConfig.getResourceId(this, "kl_changeback", "id")) {
            finish();

        } else if (v.getId() == SdkConfig.getResourceId(this, "kl_changecodebt", "id")) {
            phone = phoneEdit.getText().toString().trim();

            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "\u8BF7\u8F93\u5165\u624B\u673A\u53F7", Toast.LENGTH_LONG).show();
            } else {
                requestCode(phone);
                countingDown = true;
                // Disabling the button keeps a second click from starting another ticker thread
                // while one is still counting; the callback re-enables it at zero.
                codeButton.setClickable(false);
                codeButton.setText("\u53D1\u900160\u79D2");

                // Ticks are posted rather than applied here because this background thread must
                // not touch the button. An interrupt is only printed, and the loop keeps going.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (countingDown) {
                            handler.sendEmptyMessage(666);
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }

        } else if (v.getId() == SdkConfig.getResourceId(this, "kl_changepassword", "id")) {
            phone = phoneEdit.getText().toString().trim();

            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "\u8BF7\u8F93\u5165\u624B\u673A\u53F7", Toast.LENGTH_LONG).show();
            } else {
                verifyCode = codeEdit.getText().toString().trim();

                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(this, "\u8BF7\u8F93\u5165\u9A8C\u8BC1\u7801", Toast.LENGTH_LONG).show();
                } else {
                    resetPassword(phone, verifyCode);
                }
            }
        }
    }

    public void requestCode(String phone) {
        // The message's obj type must match its code, since the callback casts by code: 3 carries
        // the ApiResponse itself and 20 carries a String. A null response gets the same text as
        // onError.
        codeRequest = LoginManager.getInstance().sendVerifyCode(this, SdkConfig.appId, SdkConfig.appKey, deviceId, phone, "3", new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    ApiResponse resp = (ApiResponse) response;
                    if (resp.isSuccess()) {
                        sendData(3, response, handler);
                    } else {
                        sendData(20, resp.getMessage(), handler);
                    }
                } else {
                    sendData(20, "<\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5",
                            handler);
                }
            }

            @Override
            public void onError(int errorCode) {
                sendData(20, "<\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5",
                        handler);
            }
        });
    }

    public void resetPassword(String phone, String code) {
        // Sends the phone field set by onClick, not the phone parameter. On success it sets
        // SdkState.loggedIn and posts 13, which makes the callback close the activity; a null
        // response posts nothing.
        resetRequest = LoginManager.getInstance().forgetPassword(this, SdkConfig.appId, SdkConfig.appKey, deviceId, this.phone, code,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (response != null) {
                            ApiResponse resp = (ApiResponse) response;
                            if (resp.isSuccess()) {
                                SdkState.loggedIn = true;
                                sendData(13, response, handler);
                            } else {
                                sendData(20, resp.getMessage(), handler);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        sendData(20, "<\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5",
                                handler);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker thread so it does not keep posting to the handler after the activity is
        // gone.
        countingDown = false;
        super.onDestroy();
    }
}
