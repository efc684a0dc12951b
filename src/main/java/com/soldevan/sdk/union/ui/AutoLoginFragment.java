/*
 * Shows a "logging in" screen with the stored user name, and after 2000 ms asks the current
 * LoginFragment's user fragment to log in automatically. Its button switches to the login screen
 * and marks account switching instead. Static fields let other classes trigger the switch or
 * toggle the button without holding this instance.
 */
package com.soldevan.sdk.union.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.soldevan.sdk.union.ui.iapi.IFragmentChange;
import com.soldevan.sdk.union.ui.res.UIManager;

public class AutoLoginFragment extends BaseFragment implements
		View.OnClickListener{
	private static Button btn_as;
	private TextView tv_text;
	private static IFragmentChange containerFragmentChange; 
	private static String name;
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(UIManager.getLayout(activity,
				"soldevan_fragment_auto_login"), container, false);

		btn_as = (Button) view.findViewById(UIManager.getID(activity,
				"soldevan_auto_login_btn_as"));
		
		tv_text = (TextView) view.findViewById(UIManager.getID(activity,
				"soldevan_auto_login_text"));
		btn_as.setOnClickListener(this);
		// setUserName has to run before the view is created, or the name shows as null.
		tv_text.setText("正在登录\n"+name);
		containerFragmentChange = fragmentChange;

		// The login fragment is looked up only when the delay fires, so it must exist by that
		// point.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ActivityContainer.getLoginFragment().getUserFragment().onAutoLogin();
			}
		}, 2000);
		
		return view;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int cID = v.getId();
		if (cID == btn_as.getId()) {
			fragmentChange.onFragmentChange(16, null);
			setSwitchingAccounts(true);
			return;
		}
	}
	
	/**
	 * If the container reference fails, for example before any view has been created, this falls
	 * back to clicking the button.
	 */
	@SuppressLint("NewApi")
	public static void switchingAccounts() {
		try {
			containerFragmentChange.onFragmentChange(16, null);
			setSwitchingAccounts(true);
		}catch (Exception e){
			e.printStackTrace();
			try{
				btn_as.performClick();
			}catch (Exception e2){}
		}
	}

	public static void setUserName(String userName){
		name = userName;
	}

	/**
	 * Enabling the button happens at once, while disabling waits 1700 ms.
	 */
	public static void setSwitchClickable(final boolean clickable){
		if (clickable){
			btn_as.setClickable(clickable);
		}else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					btn_as.setClickable(clickable);
				}
			} , 1700);
		}
	}

	
}
