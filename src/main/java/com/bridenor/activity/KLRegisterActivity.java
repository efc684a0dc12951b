/*
 * Lets a user register either by phone number with an SMS code and password, or by account name
 * with a password typed twice; two tabs toggle which form is visible. Requests go through
 * LoginManager with the app id, key and device id. Their callbacks report back through
 * registerHandler, whose RegisterMessageCallback shows messages or finishes the activity.
 * Requesting a code starts a background thread that posts ticks to smsHandler while countingDown
 * is true. SmsCountdownHandler updates sendCodeBtn from elapsedSeconds and clears countingDown
 * after 60 ticks, and onDestroy clears it too, so the thread stops after its current sleep.
 */
package com.bridenor.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestTask;
import com.bridenor.sdk.LoginManager;
import com.bridenor.utils.DeviceUtil;

/**
 * 注册界面
 */
public class KLRegisterActivity extends KLBaseActivity implements
		android.view.View.OnClickListener {
	/* 布局控件 */
	private ImageView iphoneBackView;
	private TextView userRegisterTab;
	private TextView phoneRegisterTab;

	private ImageView userBackView;
	/**
	 * The tab clicks make one of these two forms visible and the other gone, and isPhoneRegister
	 * reads that state.
	 */
	private LinearLayout phoneRegisterLayout;
	private LinearLayout userRegisterLayout;
	private TextView tip1Tv, tipTv;
	private TextView agreementTv, agreement2Tv;
	private ImageView iphoneCloseView, userCloseView;
	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText phoneEdit;

	/* 手机号码，验证码，设置密码，帐号密码 */
	private String phoneNumber;
	private String phonePassword;
	/**
	 * Second password entry for account registration; it must equal password before submitting.
	 */
	private String confirmPassword;
	private String smsCode;
	private String account, password;

	/**
	 * Read once in initViews and sent with both the code request and the registration.
	 */
	private String deviceId;// 设备id
	private Button  registerPhoneBtn, registerUserBtn;
	private EditText codeEdit;
	private EditText password2Edit,password3Edit;

	/**
	 * Package-private so SmsCountdownHandler can re-enable and relabel it.
	 */
	Button sendCodeBtn;// 获取验证码
	/**
	 * Starts true; cleared by SmsCountdownHandler after 60 ticks and by onDestroy, either of which
	 * ends the counter thread's loop.
	 */
	boolean countingDown = true;// 线程结束标志
	/**
	 * Count of ticks handled; SmsCountdownHandler increments it on each tick and resets it to 0
	 * when the countdown ends.
	 */
	int elapsedSeconds = 0;

	private ApiRequestTask phoneRequest, userRequest;

	/**
	 * 
	 * 注册Activity创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One layout holds both forms; views and the layout are found by name through
		// SdkConfig.getResourceId.
		setContentView(SdkConfig.getResourceId(this, "klphoneregister", "layout"));
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag before super.onDestroy lets the counter thread leave its loop after
		// the current sleep.
		countingDown = false;
		super.onDestroy();
	}
	


	/**
	 * 
	 * 初始化控件
	 */
	private void initViews() {
		// 标头
		iphoneBackView = (ImageView) findViewById(SdkConfig.getResourceId(this, "kl_iphoneback", "id"));
		userBackView = (ImageView) findViewById(SdkConfig.getResourceId(this, "kl_userback", "id"));
		userRegisterTab = (TextView) findViewById(SdkConfig.getResourceId(this, "kl_userregistertv", "id"));
		phoneRegisterLayout = (LinearLayout) findViewById(SdkConfig.getResourceId(this, "kl_phoneregisterl", "id"));
		userRegisterLayout = (LinearLayout) findViewById(SdkConfig.getResourceId(this, "kl_userregisterl", "id"));
		phoneRegisterTab = (TextView) findViewById(SdkConfig.getResourceId(this, "kl_iphoneregister", "id"));
		accountEdit = (EditText) findViewById(SdkConfig.getResourceId(this, "kl_edit_user", "id"));
		passwordEdit = (EditText) findViewById(SdkConfig.getResourceId(this, "kl_edit_password", "id"));
		iphoneCloseView = (ImageView) findViewById(SdkConfig.getResourceId(this, "kl_iphoneclose", "id"));
		iphoneCloseView.setOnClickListener(this);

		// 手机注册
		phoneEdit = (EditText) findViewById(SdkConfig.getResourceId(this, "kl_edit_iphone", "id"));
		sendCodeBtn = (Button) findViewById(SdkConfig.getResourceId(this, "kl_codebt", "id"));
		// All clickable views share this activity as listener; onClick tells them apart by
		// comparing ids looked up by name.
		sendCodeBtn.setOnClickListener(this);

		iphoneBackView.setOnClickListener(this);
		userBackView.setOnClickListener(this);
		userRegisterTab.setOnClickListener(this);
		phoneRegisterTab.setOnClickListener(this);
		deviceId = DeviceUtil.getDeviceId(KLRegisterActivity.this);

		registerPhoneBtn = (Button) findViewById(SdkConfig.getResourceId(this, "kl_phoneregister", "id"));
		registerPhoneBtn.setOnClickListener(this);

		codeEdit = (EditText) findViewById(SdkConfig.getResourceId(this, "kl_edit_cord", "id"));

		// 用户注册
		registerUserBtn = (Button) findViewById(SdkConfig.getResourceId(this, "kl_userregisterbt", "id"));
		registerUserBtn.setOnClickListener(this);
		password2Edit = (EditText) findViewById(SdkConfig.getResourceId(this, "kl_edit_password2", "id"));
		agreementTv = (TextView) findViewById(SdkConfig.getResourceId(this, "usrtagreement", "id"));
		agreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		agreementTv.setOnClickListener(this);
		agreement2Tv = (TextView) findViewById(SdkConfig.getResourceId(this, "usrtagreement2", "id"));
		agreement2Tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		agreement2Tv.setOnClickListener(this);
		
		tipTv = (TextView) findViewById(SdkConfig.getResourceId(this, "kl_tip", "id"));
		tipTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		tip1Tv = (TextView) findViewById(SdkConfig.getResourceId(this, "kl_tip1", "id"));

		userRegisterTab.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		password3Edit = (EditText) findViewById(SdkConfig.getResourceId(this, "kl_edit_password3", "id"));
		phoneRegisterTab.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		
		userCloseView = (ImageView) findViewById(SdkConfig.getResourceId(this, "kl_userclose", "id"));
		userCloseView.setOnClickListener(this);

	}


	/**
	 * 
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// Both back icons and both close icons simply finish the activity.
		if ((v.getId() == SdkConfig.getResourceId(KLRegisterActivity.this, "kl_iphoneback", "id"))
				| v.getId() == SdkConfig.getResourceId(KLRegisterActivity.this, "kl_userclose", "id")) {
			finish();

		} else if (v.getId() == SdkConfig.getResourceId(KLRegisterActivity.this, "kl_userback", "id")) {
			finish();

		}

		else if (v.getId() == SdkConfig.getResourceId(KLRegisterActivity.this, "kl_iphoneclose", "id")) {
			finish();

		} 
		else if (v.getId() == SdkConfig.getResourceId(this, "kl_userregistertv", "id")) {
			// Each tab shows its own form and hides the other, which decides the analytics event
			// chosen after registration.
			phoneRegisterLayout.setVisibility(View.GONE);
			userRegisterLayout.setVisibility(View.VISIBLE);
		} else if (v.getId() == SdkConfig.getResourceId(this, "kl_iphoneregister", "id")) {
			phoneRegisterLayout.setVisibility(View.VISIBLE);
			userRegisterLayout.setVisibility(View.GONE);
		} else if (v.getId() == SdkConfig.getResourceId(KLRegisterActivity.this, "kl_codebt", "id")) {
			// A number that is empty after trimming gets a toast and starts neither the request
			// nor the countdown.
			phoneNumber = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {

				Toast.makeText(KLRegisterActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();

			} else {
				// The request goes out before the countdown starts. countingDown is set true again so the
				// new counter thread keeps looping. The button stays unclickable until the
				// countdown handler re-enables it.
				requestSmsCode(phoneNumber);
				countingDown = true;
				sendCodeBtn.setClickable(false);
				// The thread's first tick shows 发送60秒 again, because elapsedSeconds is 0 then; the
				// next shows 发送59秒.
				sendCodeBtn.setText("发送60秒");

				new Thread(new Runnable() {
					@Override
					public void run() {
						// Ticks every 900 ms rather than 1000, so the 60-step countdown resets
						// after about 60 × 0.9 = 54 s. The loop ends after its current sleep once
						// the handler clears countingDown.
						while (countingDown) {
							smsHandler.sendEmptyMessage(666); // 调用主线程更新计时器显示
							try {
								Thread.sleep(900);
							} catch (InterruptedException e) {
								// An interrupt only prints the trace; the loop keeps going while
								// countingDown is true.
								e.printStackTrace();
							}
						}
					}
				}).start();

			}

		} else if (v.getId() == SdkConfig.getResourceId(KLRegisterActivity.this, "kl_phoneregister", "id")) {
			// Phone registration checks number, code and password in that order, and only the
			// first empty one is reported.
			phoneNumber = phoneEdit.getText().toString().trim();
			smsCode = codeEdit.getText().toString().trim();
			phonePassword = password2Edit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(KLRegisterActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(smsCode)) {
				Toast.makeText(KLRegisterActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(phonePassword)) {
				Toast.makeText(KLRegisterActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
			} else {

				// The phone number is sent as the account, with an empty email.
				submitRegistration(phoneNumber, phonePassword, smsCode, "");
			}
		} else if (v.getId() == SdkConfig.getResourceId(KLRegisterActivity.this, "kl_userregisterbt", "id")) {
			// Account checks run in order: account, password, confirmation, then equality; an
			// empty password and an empty confirmation show the same 请输入密码 toast.
			account = accountEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			confirmPassword = password3Edit.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(KLRegisterActivity.this, "请输入账号", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(password)) {
				Toast.makeText(KLRegisterActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
			}else if (TextUtils.isEmpty(confirmPassword)) {
				Toast.makeText(KLRegisterActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
			}else if(!password.equals(confirmPassword)){
				Toast.makeText(KLRegisterActivity.this, "密码不一致，请重新输入", Toast.LENGTH_LONG).show();
			} else {
				// Account registration sends an empty code and an empty email.
				submitRegistration(account, password, "", "");
			}
		} else if ((v.getId() == SdkConfig.getResourceId(KLRegisterActivity.this, "usrtagreement", "id")
				| v.getId() == SdkConfig.getResourceId(KLRegisterActivity.this, "usrtagreement2", "id"))) {
			// Either agreement link opens KLUserinfoActivity with SdkConfig.agree as its "url"
			// extra.
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("url", SdkConfig.agree);
			intent.setClass(KLRegisterActivity.this,
					KLUserinfoActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 
	 * 获取验证码
	 * 
	 */

	public void requestSmsCode(String phoneNum) {
		// SmsRequestCallback gets the outcome and forwards it to registerHandler as code 3 or 20.
		phoneRequest = LoginManager.getInstance().sendVerifyCode(this,
				SdkConfig.appId, SdkConfig.appKey,
				deviceId, phoneNum, "1", new SmsRequestCallback(this));
	}
	

	/**
	 * 
	 * 提交注册信息
	 * 
	 */
	public void submitRegistration(String account, String pwd, String code,
			String email) {
		 // RegisterResponseCallback keeps account, password and code so it can store them in
		 // SdkState after a success.
		 userRequest = LoginManager.getInstance().register(this,
					SdkConfig.appId, SdkConfig.appKey,
					deviceId, account, pwd, code, email, new RegisterResponseCallback(this, account, pwd, code));
		
	}
	


	/**
	 * 是否手机注册（手机注册表单正在显示）
	 */
	boolean isPhoneRegister() {
		// Reads the visibility at call time, so it reflects whichever tab is showing when the
		// response arrives.
		return phoneRegisterLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * 打开实名认证页面
	 */
	void gotoIdcardAuth(String url) {
		// Called by RegisterMessageCallback on code 4 just before it finishes this activity; it
		// uses the same intent shape as the agreement links.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", url);
		intent.setClass(KLRegisterActivity.this, KLUserinfoActivity.class);
		startActivity(intent);
	}

	/**
	 * 
	 * 获取验证码后计时器
	 */
	Handler smsHandler = new SmsCountdownHandler(KLRegisterActivity.this);
	/**
	 * Both request callbacks route their results here, including those of the code request.
	 */
	Handler registerHandler = new Handler(new RegisterMessageCallback(KLRegisterActivity.this));

}
