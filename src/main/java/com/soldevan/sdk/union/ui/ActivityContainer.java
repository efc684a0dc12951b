/*
 * Hosts the SDK's account screens in one frame of a single activity. invokeAction keeps the login
 * or quit callback in a static field and starts the activity with a TYPE extra. onCreate maps that
 * TYPE to a fragment code, and onFragmentChange puts a new fragment of that kind into the frame
 * and refreshes the header. The fragments live in static fields so that the back handling and
 * other classes, through getLoginFragment, can reach the most recent instances. Back handling
 * decides whether the login callback receives a cancel.
 */
package com.soldevan.sdk.union.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.account.UserManager;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.floatbutton.BindPhoneFragment;
import com.soldevan.sdk.union.ui.iapi.IBackPress;
import com.soldevan.sdk.union.ui.iapi.IFragmentChange;
import com.soldevan.sdk.union.ui.iapi.IShowFloatWidget;
import com.soldevan.sdk.union.ui.res.UIManager;

public class ActivityContainer extends FragmentActivity implements IFragmentChange, IBackPress,IShowFloatWidget {
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * These static references outlive any single activity instance, and each onFragmentChange call
	 * replaces the one for its screen with a new object.
	 */
	private static LoginFragment loginFragment;
	private static ProtocolFragment protocolFragment;
	private static QuitFragment quitFragment;
	private static SignUpFragment signUpFragment;
	private static ForgetPwdFragment forgetFragment;
	private static SignUpPromptFragment signUpPromptFragment;
	private static BindPhoneFragment bindPhoneFragment;
	private static AutoLoginFragment autoLoginFragment;
	private static TelSignUpFragment telSignUpFragment;
	
	/**
	 * Set only when invokeAction runs with type 33; it then stays in place for later containers
	 * and login fragments.
	 */
	private static ICallback loginCallback;
	/**
	 * The TYPE this instance was started with; it stays 0 when there are no extras.
	 */
	private int myType;
	private static ICallback quitCallback;

	private Activity mActivity;

	public static LoginFragment getLoginFragment() {
	    return loginFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = ActivityContainer.this;
		setContentView(UIManager.getLayout(mActivity, "soldevan_activity_container"));
		setRequestedOrientation(SdkInfo.getInstance().getOrientation());
		getWindow().setGravity(Gravity.CENTER);
		
		Bundle targetParams = getIntent().getExtras();
		// Without extras no fragment is loaded, and the frame stays empty.
		if (targetParams == null){
			return;
		}
		// The default 48 matches no case, so nothing is shown. 33 opens login with the stored
		// account bundle, 35 quit, 38 bind phone, 39 the sign-up prompt and 41 the protocol
		// screen.
		int targetType = targetParams.getInt("TYPE", 48);
		myType = targetType;
		switch (targetType) {
			case 33:
				onFragmentChange(16, getLoginExtra());
				break;
			case 35:
				onFragmentChange(19, null);
				break;
			case 38:
				onFragmentChange(21, null);
				break;
			case 39:
				onFragmentChange(23, null);
				break;
			case 40:
				onFragmentChange(24, null);
				break;
			case 41:
				onFragmentChange(20, null);
				break;
		}
	}

	private Bundle getLoginExtra() {
		return UserManager.getInstance().getStoredUSerInfo(this);
	}
	
	/**
	 * Only types 33 and 35 keep their callback; for any other type the callback argument is not
	 * stored.
	 */
	public static void invokeAction(Activity context,int actionType,Bundle params, ICallback callback) {
		switch (actionType) {
			case 33:
				loginCallback = callback;
				break;
			case 35:
				quitCallback = callback;
				break;
		}
		Intent intent = new Intent();
		intent.setClass(context, ActivityContainer.class);
		intent.putExtra("TYPE", actionType);
		intent.putExtra("ACTION_PARAMS", params);
		context.startActivity(intent);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onFragmentChange(final int toFragment,Bundle extra) {
		// A new transaction is started on each call, because a committed transaction cannot be
		// reused.
		fragmentManager = getSupportFragmentManager();
		
		fragmentTransaction = fragmentManager.beginTransaction();
		showView(toFragment);
		int frameId = UIManager.getID(this,"soldevan_container_layout_main_frame");
		switch (toFragment) {
			case 16:
				Log.d("change to LoginFragment");
				loginFragment = new LoginFragment();
				loginFragment.setArguments(extra);
				// Passes the static login callback on, so invokeAction with type 33 must have run
				// first or the fragment receives null.
				LoginFragment.setCallback(loginCallback);
				fragmentTransaction.replace(frameId, loginFragment);
				// The back key never pops this stack, because onBackPressed finishes the whole
				// activity instead.
				fragmentTransaction.addToBackStack(null);
	            fragmentTransaction.commit();
	            break;
			case 17:
				Log.d("change to SignUpFragment");
				signUpFragment = new SignUpFragment();
				fragmentTransaction.replace(frameId, signUpFragment);
				fragmentTransaction.addToBackStack("sign_up");
	            fragmentTransaction.commit();
				break;
			case 25:
				Log.d("change to SignUpFragment");
				telSignUpFragment = new TelSignUpFragment();
				fragmentTransaction.replace(frameId, telSignUpFragment);
				fragmentTransaction.addToBackStack("tel_sign_up");
	            fragmentTransaction.commit();
				break;
			case 18:
				Log.d("change to ForgetPwdFragment");
				forgetFragment = new ForgetPwdFragment();
				fragmentTransaction.replace(frameId, forgetFragment);
				fragmentTransaction.addToBackStack("forget");
	            fragmentTransaction.commit();
				break;
			case 19:
				Log.d("change to QuitFragment");
				quitFragment = new QuitFragment();
				QuitFragment.setCallback(quitCallback);
				fragmentTransaction.replace(frameId, quitFragment);
				fragmentTransaction.addToBackStack("quit");
	            fragmentTransaction.commit();
				break;
			case 20:
				Log.d("change to ProtocolFragment");
				protocolFragment = new ProtocolFragment();
				fragmentTransaction.replace(frameId, protocolFragment);
				fragmentTransaction.addToBackStack(null);
	            fragmentTransaction.commit();
				break;
			case 21:
				Log.d("change to BindPhoneFragment");
				bindPhoneFragment = new BindPhoneFragment();
				fragmentTransaction.replace(frameId, bindPhoneFragment);
				fragmentTransaction.addToBackStack(null);
	            fragmentTransaction.commit();
				break;
			case 22:
				Log.d("change to AutoLoginFragment");
				autoLoginFragment = new AutoLoginFragment();
				fragmentTransaction.replace(frameId, autoLoginFragment);
				fragmentTransaction.addToBackStack(null);
	            fragmentTransaction.commit();
	            break;	
			case 23:
				Log.d("change to ScreenShotsFragment");
				signUpPromptFragment = new SignUpPromptFragment();
				fragmentTransaction.replace(frameId, signUpPromptFragment);
				fragmentTransaction.addToBackStack(null);
	            fragmentTransaction.commit();
	            break;
		}
	}

	private void showView(int type) {
		Button btnClose = (Button) findViewById(UIManager.getID(mActivity, "soldevan_btn_container_close"));
		TextView tvTitle = (TextView) findViewById(UIManager.getID(mActivity, "soldevan_tv_container_title"));
		ImageView ivLogo = (ImageView) findViewById(UIManager.getID(mActivity, "soldevan_iv_container_logo"));
		
		// Only code 24 shows the close button and the title; every other code shows the logo. SDK
		// type 2 hides the logo in both cases.
		if (type!= 24) {
			btnClose.setVisibility(View.GONE);
			tvTitle.setVisibility(View.GONE);
			ivLogo.setVisibility(View.VISIBLE);
			
		} else {
			
			btnClose.setVisibility(View.VISIBLE);
			tvTitle.setVisibility(View.VISIBLE);
			ivLogo.setVisibility(View.GONE);
			tvTitle.setText("公告");
			
		}
		
		if(SDKManager.getMySdkType()==2 ){
			ivLogo.setVisibility(View.GONE);
		}
		
		// The listener is set again on each switch and simply closes the container.
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the decor view's bounds are consumed here so the activity's default
		// handling never sees them. For example, with a width of 600, x = 650 returns true. A
		// coordinate of exactly 0 also counts as outside.
		int decorWidth = getWindow().getDecorView().getWidth();
		int decorHeight = getWindow().getDecorView().getHeight();

		int x = (int) event.getX();
		int y = (int) event.getY();

		if (x > 0 && y > 0 && x < decorWidth && y < decorHeight) {
			return super.onTouchEvent(event);
		} else {
			return true;
		}
	}
	
	@Override
	public void onBackPressed() {
		// While the auto-login screen is visible, back is ignored completely.
		if(autoLoginFragment!=null&& autoLoginFragment.isVisible()){
			return;
		}
		// 协议页和退出页只关闭界面，不回调登录取消
		if((protocolFragment==null||!protocolFragment.isVisible())
				&&(quitFragment==null||!quitFragment.isVisible())){
			// Only a login screen (TYPE 33) answers a cancel; the other types keep a finished login.
			if (myType == 33 && loginCallback != null) {
				// Clears the sign-up flag before reporting the cancel.
				UserLoginFragment.isShowSignUp = false;
				loginCallback.onFinished(Constants.User.LOGIN_CANCEL, null);
			}
			// Any back press that is not on the protocol or quit screen also ends account
			// switching.
			BaseFragment.setSwitchingAccounts(false);
		}
		// Always closes the whole container, not just the top fragment.
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When no protocol screen was shown, switching is cleared. Otherwise only the static
		// reference is dropped, so a later container does not read a stale protocol fragment.
		if(protocolFragment ==null){
			BaseFragment.setSwitchingAccounts(false);
		}else{
			protocolFragment = null;
		}
	}
	
	@Override
	public void onBackPress() {
		// Lets fragments trigger the same back logic through IBackPress.
		onBackPressed();
	}
		
	@Override
	public void onShowFloatWidget() {

	}

	public static ICallback getLoginCallback() {
		return loginCallback;
	}
	
}
