/*
 * Runs one account-center subpage chosen by the "type" extra, which also becomes its title: change
 * password, bind phone, unbind phone or real-name check. onCreate shapes the shared two-field form
 * for that type, or hides the form and hosts BindPhoneFragment for binding. onClick sends the
 * submit button to the matching request method. Each request calls UserAction with an ICallback.
 * On the success code the result goes to AccountActivity and the page finishes; otherwise the
 * server's msg, or a default text, is toasted. The type and tel fields carry state from onCreate
 * to the click handlers.
 */
package com.soldevan.sdk.union.ui.floatbutton;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soldevan.sdk.union.account.UserAction;
import com.soldevan.sdk.union.account.UserInfo;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.res.UIManager;
import com.soldevan.sdk.union.util.Validator;

import org.json.JSONObject;

/**
 * 账号中心的子页面，extras 的 type 决定内容：修改密码、绑定手机（BindPhoneFragment）、解绑手机、实名认证。
 * 结果通过 AccountActivity.setNewPass / setBindPhoneData / setRealNameData 交回账号中心。
 */
public class ResetPassActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from the extras. onClick compares it with the same Chinese labels to
     * pick the submit action, so the caller's labels must match these exactly.
     */
    private String type;
    /**
     * Filled only for the unbind type, the one type whose code button stays visible. Both
     * sendSMSCode and unbindTel use it.
     */
    private String tel;
    private TextView tv_title;
    private EditText et_first;
    private EditText et_second;
    private Button btn_code;
    private Button btn_submit;
    private Button btn_back;
    /**
     * Kept as a field so a failed SMS request can cancel the countdown that is already running.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UIManager.getLayout(this, "soldevan_activity_reset_pass"));
        setRequestedOrientation(SdkInfo.getInstance().getOrientation());
        Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
        tv_title = (TextView) findViewById(UIManager.getID(this, "soldevan_reset_pass_title"));
        et_first = (EditText) findViewById(UIManager.getID(this, "soldevan_reset_pass_first"));
        et_second = (EditText) findViewById(UIManager.getID(this, "soldevan_reset_pass_second"));
        btn_code = (Button) findViewById(UIManager.getID(this, "soldevan_reset_pass_get_code"));
        btn_submit = (Button) findViewById(UIManager.getID(this, "soldevan_reset_pass_submit"));
        btn_back = (Button) findViewById(UIManager.getID(this, "soldevan_reset_pass_back"));
        View form = findViewById(UIManager.getID(this, "soldevan_reset_pass_form"));
        // The type label doubles as the title; the unbind branch below replaces it with a title
        // that adds the masked number.
        tv_title.setText(type);
        btn_back.setOnClickListener(this);
        btn_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        if ("绑定手机".equals(type)) {
            // Binding hides the whole form, and the BindPhoneFragment placed in the frame takes
            // over the flow.
            form.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction()
                    .replace(UIManager.getID(this, "soldevan_reset_pass_frame"), new BindPhoneFragment()).commit();
        } else if ("修改密码".equals(type)) {
            btn_code.setVisibility(View.GONE);
            et_first.setHint("请输入原密码");
            et_second.setHint("请输入新密码（6-16位字母或数字）");
            // The caller may pass the current password, so the old-password field starts filled.
            if (extras.containsKey("pass")) {
                et_first.setText(extras.getString("pass"));
            }
        } else if ("解绑手机".equals(type)) {
            tel = extras.getString("tel");
            tv_title.setText("解绑手机 " + Validator.ellipsesTel(tel));
            et_first.setHint("请输入验证码");
            et_second.setVisibility(View.GONE);
        } else if ("实名认证".equals(type)) {
            btn_code.setVisibility(View.GONE);
            et_first.setHint("请输入真实姓名");
            et_second.setHint("请输入身份证号");
            // A "name" extra marks a finished check. Both fields then show the stored name and ID
            // card read-only, and submit is hidden so nothing can be sent again.
            if (extras.containsKey("name")) {
                // 已认证：只显示
                et_first.setText(extras.getString("name"));
                et_second.setText(extras.getString("id_card"));
                et_first.setEnabled(false);
                et_second.setEnabled(false);
                btn_submit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back and code buttons are matched by id; any other click is the submit button, routed by
        // type. For the bind-phone type no branch matches, so a click here does nothing.
        int cID = v.getId();
        if (cID == btn_back.getId()) {
            finish();
        } else if (cID == btn_code.getId()) {
            sendSMSCode();
        } else if ("修改密码".equals(type)) {
            changePassword(et_first.getText().toString(), et_second.getText().toString());
        } else if ("解绑手机".equals(type)) {
            unbindTel(et_first.getText().toString());
        } else if ("实名认证".equals(type)) {
            // Name and ID card are trimmed before the empty check, so input that is only spaces
            // counts as empty.
            realName(et_first.getText().toString().trim(), et_second.getText().toString().trim());
        }
    }

    private void changePassword(String pass, final String newPass) {
        // Only the new password is checked locally, with Validator.validateUserName and false as
        // the second argument. The old password is sent as typed.
        if (!Validator.validateUserName(newPass, false)) {
            Toast.makeText(this, "新密码须为6-16位字母或数字", Toast.LENGTH_SHORT).show();
            return;
        }
        final UserInfo userInfo = UserManager.getInstance().getUserInfo();
        UserAction.getInstance().changePassword(userInfo.getUserName(), pass, newPass, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                // On success the cached UserInfo, the stored copy and AccountActivity all get the
                // new password before the page closes.
                if (retCode == Constants.User.RESET_PASSWORD_SUCCESS) {
                    userInfo.setPassword(newPass);
                    UserManager.getInstance().storeUserInfo(ResetPassActivity.this, userInfo, newPass);
                    Toast.makeText(ResetPassActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    AccountActivity.setNewPass(newPass);
                    finish();
                } else {
                    Toast.makeText(ResetPassActivity.this, data.optString("msg", "修改密码失败"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendSMSCode() {
        // The button is locked before the request goes out, so taps during the wait don't send
        // again.
        btn_code.setClickable(false);
        // This is a 45 s countdown that ticks each second. The label shows whole seconds left by
        // integer division: 30500 ms shows 30秒后重发. onFinish unlocks the button.
        countDownTimer = new CountDownTimer(45000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_code.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                btn_code.setClickable(true);
                btn_code.setText("重新发送");
            }
        };
        countDownTimer.start();
        // The number from the extras is sent with the "unbind" purpose.
        UserAction.getInstance().requestSMSCode(tel, "unbind", new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                if (retCode == Constants.User.SEND_SMS_CODE_SUCCESS) {
                    Toast.makeText(ResetPassActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    // On failure the countdown stops and the button is restored at once, so the
                    // user can retry without waiting out the 45 seconds.
                    countDownTimer.cancel();
                    btn_code.setClickable(true);
                    btn_code.setText("重新发送");
                    Toast.makeText(ResetPassActivity.this, data.optString("msg", "木有拿到验证码~"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void unbindTel(String code) {
        if (!Validator.validateSMSCode(code)) {
            Toast.makeText(this, "请输入6位数字验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // A user name passed by the caller wins. The current user's name is used only when that
        // extra is missing or empty.
        String userName = getIntent().getStringExtra("user_name");
        if (TextUtils.isEmpty(userName)) {
            userName = UserManager.getInstance().getUserInfo().getUserName();
        }
        UserAction.getInstance().unbindTel(userName, tel, code, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                if (retCode == Constants.User.UNBIND_TEL_SUCCESS) {
                    Toast.makeText(ResetPassActivity.this, "手机解绑成功", Toast.LENGTH_SHORT).show();
                    // Only the unbind label is handed back, with no number.
                    AccountActivity.setBindPhoneData("解绑手机");
                    finish();
                } else {
                    Toast.makeText(ResetPassActivity.this, data.optString("msg", "解绑手机失败"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void realName(final String name, final String idCard) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            Toast.makeText(this, "请填写姓名和身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        UserAction.getInstance().realName(UserManager.getInstance().getUserInfo().getUserName(), name, idCard, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                if (retCode == Constants.User.REAL_NAME_SUCCESS) {
                    Toast.makeText(ResetPassActivity.this, "实名认证成功", Toast.LENGTH_SHORT).show();
                    // The same trimmed name and ID card that were sent are handed back.
                    AccountActivity.setRealNameData(name, idCard);
                    finish();
                } else {
                    Toast.makeText(ResetPassActivity.this, data.optString("msg", "实名认证失败"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
