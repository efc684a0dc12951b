/*
 * Drives a form with phone, SMS code and password fields that subclasses reuse through three
 * hooks. getTitle sets the heading, getSMSType sets the purpose sent with the code request, and
 * submit decides what valid input does. onClick validates in a fixed order and routes to
 * sendSMSCode or submit. sendSMSCode locks the resend button for 60 seconds at once and releases
 * it early if the request fails.
 */
package com.soldevan.sdk.union.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soldevan.sdk.union.account.UserAction;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.res.UIManager;
import com.soldevan.sdk.union.util.Validator;

import org.json.JSONObject;

/**
 * 手机号注册：手机号、短信验证码、密码，注册成功即登录。
 * ForgetPwdFragment 用同一个页面找回密码。
 */
public class TelSignUpFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Protected so subclasses such as ForgetPwdFragment can read the fields; only btn_back and the
     * timer stay private.
     */
    protected EditText et_tel;
    protected EditText et_code;
    protected EditText et_pwd;
    protected Button btn_code;
    protected Button btn_submit;
    private Button btn_back;
    /**
     * Holds the latest resend timer so a failed request can cancel it; each send creates a new
     * one.
     */
    private CountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(UIManager.getLayout(activity, "soldevan_fragment_tel_form"), container, false);
        TextView tv_title = (TextView) view.findViewById(UIManager.getID(activity, "soldevan_tel_form_title"));
        et_tel = (EditText) view.findViewById(UIManager.getID(activity, "soldevan_tel_form_et_tel"));
        et_code = (EditText) view.findViewById(UIManager.getID(activity, "soldevan_tel_form_et_code"));
        et_pwd = (EditText) view.findViewById(UIManager.getID(activity, "soldevan_tel_form_et_pwd"));
        btn_code = (Button) view.findViewById(UIManager.getID(activity, "soldevan_tel_form_btn_code"));
        btn_submit = (Button) view.findViewById(UIManager.getID(activity, "soldevan_tel_form_btn_submit"));
        btn_back = (Button) view.findViewById(UIManager.getID(activity, "soldevan_tel_form_btn_back"));
        tv_title.setText(getTitle());
        btn_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        return view;
    }

    protected String getTitle() {
        return "手机注册";
    }

    /**
     * 短信验证码的用途，见 UserAction.requestSMSCode
     */
    protected String getSMSType() {
        return "reg";
    }

    @Override
    public void onClick(View v) {
        int cID = v.getId();
        if (cID == btn_back.getId()) {
            getFragmentManager().popBackStack();
            return;
        }
        // The phone is checked before the clicked button is told apart, so both the code button
        // and submit need a valid number; only back skips the check.
        String tel = et_tel.getText().toString().trim();
        if (!Validator.validatePhoneNum(tel)) {
            Toast.makeText(activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (cID == btn_code.getId()) {
            sendSMSCode(tel);
        } else if (!Validator.validateSMSCode(et_code.getText().toString())) {
            Toast.makeText(activity, "请输入6位数字验证码", Toast.LENGTH_SHORT).show();
        } else if (!Validator.validateUserName(et_pwd.getText().toString(), false)) {
            Toast.makeText(activity, "密码须为6-16位字母或数字", Toast.LENGTH_SHORT).show();
        } else {
            // The phone is trimmed, but the code and password are read again and passed untrimmed.
            submit(tel, et_code.getText().toString(), et_pwd.getText().toString());
        }
    }

    /**
     * ForgetPwdFragment overrides this. pwd is final because the callback hands the typed password
     * to loginSuccess.
     */
    protected void submit(String tel, String code, final String pwd) {
        UserAction.getInstance().telSignUp(tel, code, pwd, new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                if (retCode == Constants.User.TEL_SIGN_UP_SUCCESS) {
                    LoginFragment.loginSuccess(activity, pwd, data);
                } else {
                    Toast.makeText(activity, data.optString(Constants.User.MSG, "注册失败"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendSMSCode(String tel) {
        // Made unclickable rather than disabled, so taps are ignored while the countdown text
        // shows.
        btn_code.setClickable(false);
        // 60000 ms in all, ticking every 1000 ms. Integer division drops the fraction, so for
        // example 59800 ms left shows 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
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
        // The timer starts before the request is sent, so the button stays locked while no reply
        // has come.
        countDownTimer.start();
        UserAction.getInstance().requestSMSCode(tel, getSMSType(), new ICallback() {
            @Override
            public void onFinished(int retCode, JSONObject data) {
                if (retCode == Constants.User.SEND_SMS_CODE_SUCCESS) {
                    Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_SHORT).show();
                } else {
                    // Any non-success result releases the lock early. Cancelling stops onFinish
                    // from running, so the button is restored by hand to the state onFinish would
                    // set.
                    countDownTimer.cancel();
                    btn_code.setClickable(true);
                    btn_code.setText("重新发送");
                    Toast.makeText(activity, data.optString(Constants.User.MSG, "木有拿到验证码~"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
