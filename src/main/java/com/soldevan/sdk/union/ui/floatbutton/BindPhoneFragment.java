/*
 * Binds a phone number to the account held by UserManager. The user enters the number, requests an
 * SMS code of type bind, then submits the number and code. The view is inflated once and cached,
 * so initView, initData and initOnClick run only on the first onCreateView. Requesting a code
 * starts a 45-second resend lock, released early on failure and cancelled in onDestroy. A
 * successful bind hands the number to AccountActivity and finishes the activity.
 */
package com.soldevan.sdk.union.ui.floatbutton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soldevan.sdk.union.account.UserAction;
import com.soldevan.sdk.union.account.UserInfo;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.res.UIManager;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class BindPhoneFragment extends Fragment {
	/**
	 * Taken from getActivity in onCreate and used as the Context for every resource lookup and
	 * toast.
	 */
	private Activity 					mActivity;
	/**
	 * Cached root view, kept across onCreateView calls so the fields and listeners are set up only
	 * once.
	 */
	private View 						view;
	private EditText 					etx_phone_number;
	private EditText 					etx_code;
	private TextView 					tv_user_name;
	private Button 						btn_code;
	private Button 						btn_submit;
	private CountDownTimer 				countDownTimer;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(view == null){
    		// Inflated with a null parent, so the container's layout parameters are not applied to
    		// the root.
    		view = inflater.inflate(UIManager.getLayout(mActivity, "soldevan_activity_account_bind_phone"), null);
    		initView();
            initData();
        	initOnClick();
    	}
        return view;
	}
	
	public void initView() {
		tv_user_name = (TextView) view.findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_bind_phone_user_name"));
		btn_code = (Button) view.findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_bind_phone_get_code"));
        etx_phone_number = (EditText) view.findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_bind_phone_number"));
        etx_code = (EditText) view.findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_bind_phone_code"));
        btn_submit = (Button) view.findViewById(UIManager.getID(mActivity, "soldevan_float_btn_account_bind_phone_submit"));
	}
	
	public void initData() {
		// Read once, when the view is first built; UserManager must already hold an account by
		// then.
		tv_user_name.setText("您的账号：" + UserManager.getInstance().getUserInfo().getUserName());
	}
	
	/**
	 * Applies the same empty and 11-character checks as the code button, plus a non-empty code.
	 * Length is counted on the raw text, so a number with a space is measured as typed; number and
	 * code are also sent untrimmed.
	 */
	public void send() {
		if (TextUtils.isEmpty(etx_phone_number.getText())) {
            Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (etx_phone_number.getText().length() != 11) {
            Toast.makeText(mActivity, "手机号必须为11位", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etx_code.getText())) {
            Toast.makeText(mActivity, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
			bindTel(etx_phone_number.getText().toString(), etx_code.getText().toString());
		}
	}
	
	public void initOnClick() {
		btn_code.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Only checks that the field is non-empty and exactly 11 characters long; for
					// example, 10 digits shows the length message and no code is requested.
					if (TextUtils.isEmpty(etx_phone_number.getText())) {
		                Toast.makeText(mActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
					} else if (etx_phone_number.getText().length() != 11) {
		                Toast.makeText(mActivity, "手机号必须为11位", Toast.LENGTH_SHORT).show();
		            } else {
						sendSMSCode();
					}
				}
			});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				send();
			}
		});
	}
	
	private void sendSMSCode() {
	    final String telNumber = etx_phone_number.getText().toString();
	    Log.i(BindPhoneFragment.class.getSimpleName() + ", sendSMSCode telNumber: " + telNumber);
	    // The countdown starts before the request, so the button stays locked while the reply is
	    // awaited.
	    countDown();
	    UserAction.getInstance().requestSMSCode(telNumber, "bind", new ICallback() {

	        @Override
	        public void onFinished(int retCode, JSONObject data) {
	            Log.i(BindPhoneFragment.class.getSimpleName() + ", sendSMSCode retCode: " + retCode + ", data: " + data);
	            // Only the four listed codes are handled; any other value shows nothing and the
	            // countdown runs to its end.
	            switch (retCode) {
	            case Constants.User.SEND_SMS_CODE_FAIL:
	                // Cancels the running timer and restores the button, so the user can ask for a
	                // code again at once.
	                resetGetSMSCode();
	            	Toast.makeText(mActivity, data.optString("msg", "木有拿到验证码~"), Toast.LENGTH_SHORT).show();
	                break;
	            case Constants.User.SEND_SMS_CODE_SUCCESS:
	            	Toast.makeText(mActivity, "验证码发送成功", Toast.LENGTH_SHORT).show();
	                break;
	            case Constants.INTERNAL_ERROR:
	                resetGetSMSCode();
	            	Toast.makeText(mActivity, data.optString("msg", "出错啦~"), Toast.LENGTH_SHORT).show();
	                break;
	            case Constants.User.NET_WORK_REQUEST_FAIL:
	                resetGetSMSCode();
	            	Toast.makeText(mActivity, data.optString("msg", "网络出错啦~"), Toast.LENGTH_SHORT).show();
	                break;
	            }
	        }
	    });
	}
	
	/**
	 * The annotation also lets JavaScript call this method when the object is registered with a
	 * WebView; here it is called from send.
	 */
	@JavascriptInterface
	public void bindTel(String telNumber, String smsCode) {

		Log.i("bind tel, telNumber: " + telNumber);
		UserInfo userInfo = UserManager.getInstance().getUserInfo();
		Log.i("userInfo: " + userInfo);

		// The account name is read from UserManager when the request is made, not taken from the
		// label.
		UserAction.getInstance().bindTel(userInfo.getUserName(), telNumber, smsCode, new ICallback() {
			@Override
			public void onFinished(int retCode, JSONObject data) {
				Log.i("bindTel, retCode: " + retCode + ", data: " + data);
				switch (retCode) {
				case Constants.User.BIND_TEL_SUCCESS:
					Toast.makeText(mActivity, "手机 绑定成功", Toast.LENGTH_LONG).show();
					// The number is handed to AccountActivity before the activity is finished; any
					// failure leaves the form open for another try.
					AccountActivity.setBindPhoneData(telNumber);
					mActivity.finish();
					break;
				case Constants.User.BIND_TEL_FAIL:
					Toast.makeText(mActivity, data.optString("msg", "绑定手机失败"), Toast.LENGTH_LONG).show();
					break;
				case Constants.INTERNAL_ERROR:
					Toast.makeText(mActivity, data.optString("msg", "粗错啦~"), Toast.LENGTH_LONG).show();
					break;
				case Constants.User.NET_WORK_REQUEST_FAIL:
					Toast.makeText(mActivity, data.optString("msg", "网络出错了啊.."), Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}
	
	private void countDown() {
		btn_code.setClickable(false);
        // 45000 ms with 1000 ms ticks: the label counts down in whole seconds, so 44500 ms left
        // shows 44, and onFinish makes the button clickable again.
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
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// countDownTimer is null if no code was ever requested; cancelling stops it from updating
		// the button after the fragment is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	private void resetGetSMSCode() {
        countDownTimer.cancel();
        btn_code.setClickable(true);
        btn_code.setText("重新发送");
    }
}
