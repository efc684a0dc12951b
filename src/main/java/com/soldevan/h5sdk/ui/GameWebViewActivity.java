/*
 * Hosts an HTML5 game in a full-screen WebView and ties it to UnionSDK. onCreate hides the system
 * bars, sets a splash image from assets as the WebView background and starts SDK initialization.
 * On success, getGameUrl polls SDKManager until a URL appears and startGame loads it; otherwise
 * fail shows a dialog that kills the process. The static mActivity and gameView are shared with
 * the static exit and with JavaInterface, and every lifecycle callback is forwarded to UnionSDK
 * after calling super.
 */
package com.soldevan.h5sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.ddt.jrtt.syzz.R;
import com.soldevan.h5sdk.iapi.H5IPageLoader;
import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.UnionSDK;
import com.soldevan.sdk.union.common.Constants;
import com.soldevan.sdk.union.common.Log;
import com.soldevan.sdk.union.common.SdkInfo;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.floatwidget.ScreenUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class GameWebViewActivity extends Activity implements H5IPageLoader {

	/**
	 * Set in onCreate before any SDK call, so the static exit and the SDK callbacks only work once
	 * onCreate has run.
	 */
	private static Activity mActivity;
	private ProgressDialog progressDialog; 
	public static WebViewBase gameView;
	public static GameWebViewActivity gameWebView;
	/**
	 * On the "com.xq.game.switch" broadcast, fetches the current URL from SDKManager again and
	 * reloads it into the same WebView through startGame. It is registered at the end of onCreate
	 * and unregistered in onDestroy.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("收到注销广播，重新开始游戏");
			String url = SDKManager.getInstance().getH5Url();
			startGame(url);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //Set Title To null
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// Set FullScreen
		// The flags are applied again on every visibility change, so the bars hide again after the
		// user swipes them into view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setHideVirtualKey(getWindow());
			getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
					new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							setHideVirtualKey(getWindow());
						}
					});
		}
		mActivity = this;
		UnionSDK.getInstance().onCreate(this);
		setContentView(R.layout.activity_main);
		// The layout's webView1 view must be a WebViewBase, because findViewById is cast to the
		// field's type.
		gameView = findViewById(R.id.webView1);
		gameView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		init(savedInstanceState);
		webViewBackGround();
		//注销广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.xq.game.switch");
		registerReceiver(receiver, intentFilter);

	}
	/**
	 * Scans assets/splash for files whose names contain "loading" and sets each match as the
	 * background in turn, so with several matches the last one listed wins. With no match the
	 * background stays transparent. An IOException ends the scan and is only printed.
	 */
	private void webViewBackGround() {
		try {
			String names[] = getAssets().list("splash");
			for (int i = 0; i < names.length; i++) {
				if(names[i].contains("loading")){
					InputStream is  = getAssets().open("splash/"+names[i]);
					Bitmap oldBmp = BitmapFactory.decodeStream(is);
					// Stretches the image to the exact screen width and height, so its aspect
					// ratio is not kept.
					Bitmap newBmp = Bitmap.createScaledBitmap(oldBmp, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), true);
					Drawable draw = new BitmapDrawable(newBmp);
					gameView.setBackground(draw);
					is.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}




	/**
	 * Lays content out behind the status and navigation bars and hides both. IMMERSIVE_STICKY lets
	 * a swipe show them briefly before they hide again.
	 */
	private void setHideVirtualKey(Window window) {
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		window.getDecorView().setSystemUiVisibility(uiOptions);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}
	
	/**
	 * Initializes the SDK in portrait mode. INIT_OK starts URL polling at attempt 1, and any other
	 * code goes straight to the failure dialog.
	 */
	public void init(Bundle savedInstanceState) {
		 UnionSDK.getInstance().init(mActivity, SdkInfo.PORTRAIT, savedInstanceState, false, new ICallback() {
			@Override
			public void onFinished(int code, JSONObject data) {
				if(code==Constants.Init.INIT_OK) {
					SDKManager.getInstance().setQQCustomerService("1,1000000001");
					getGameUrl(1);
				}
				else
					fail(1);
			}
		});
	}
	
	public void getGameUrl(final int attempt)
	{
		Handler handler = new Handler();
		// Polls once a second for the game URL. Starting from 1, checks run for attempt 1 through
		// 15; if all come back empty, the run with 16 shows the failure dialog, about 16 seconds
		// after init succeeded. Polling ends once the activity is finishing.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isFinishing())
				{
					return;
				}
				if(attempt>15)
				{
					fail(attempt);
				}
				else
				{
				
				String url = SDKManager.getInstance().getH5Url();
				if(!TextUtils.isEmpty(url))
				{
					startGame(url);
				}
				else
				{
					getGameUrl(attempt+1);
				}
				}
			}
		}, 1000);
	}
	
	/**
	 * Called both by polling and by the broadcast receiver. It loads the URL, routes page progress
	 * and error callbacks back to this activity, and passes the activity and WebView to
	 * JavaInterface.
	 */
	public void startGame(String url)
	{
		Log.e("Game Start , Url : "+url);
    	gameView.loadUrl(url);
		gameView.setPageLoader(GameWebViewActivity.this);
		JavaInterface.setActivity(mActivity);
		JavaInterface.setWebView(gameView);
		AndroidBug5497Workaround.assistActivity(mActivity, gameView);
	}
	
	/**
	 * Dismisses the progress dialog if it is showing, then shows a dialog that cannot be cancelled
	 * and whose only button ends the game.
	 */
	public void fail(int attempt)
	{
		if(progressDialog!=null&&progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		new AlertDialog.Builder(mActivity).setTitle("系统提示")  
		.setCancelable(false).setMessage("游戏加载失败 , 可能由于网络原因, 请尝试使用WIFI进行游戏")  
		.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int which) {
				GameWebViewActivity.this.finish(); 
		        // Killing the process after finish ends the whole app, not just this activity.
		        int pid = android.os.Process.myPid();  
		        if (pid != 0) {  
		            android.os.Process.killProcess(pid);  
		        }  
			} 
		}).show();	
	}

	@Override
	public void onProgressChanged(int newProgress) {
		// WebView progress runs from 0 to 100, so 61 dismisses the dialog and 60 does not.
		if(newProgress>60&&progressDialog!=null)
		{
			progressDialog.dismiss();	
		}
	}

	@Override
	public void onPageFinished(String url) {
		Log.d("Page Load Finished");
	}

	/**
	 * Load errors are only logged. The page is not retried and no dialog is shown.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Log.d("Page Failed To Load");
		Log.d("ErrorCode : "+errorCode);
		Log.d("Desc : "+description);
		Log.d("FailingUrl : "+failingUrl);

	}


	/**
	 * Only a result of QUIT_GAME finishes the activity and kills the process. Any other result
	 * code leaves the game running.
	 */
	public static void exit() {
		UnionSDK.getInstance().invokeAction(mActivity, 35 , null , new ICallback() {
			@Override
			public void onFinished(int code, JSONObject data) {
				if(code == Constants.User.QUIT_GAME){
					//请在这里执行退出游戏的具体逻辑
					mActivity.finish();
					int pid = android.os.Process.myPid();
					if (pid != 0) {
						android.os.Process.killProcess(pid);
					}
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 stops a held Back key from calling exit repeatedly.
		// Returning true consumes the key, so the default finish does not run and quitting goes
		// through the SDK instead.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		UnionSDK.getInstance().onStart(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		UnionSDK.getInstance().onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		UnionSDK.getInstance().onStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UnionSDK.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		UnionSDK.getInstance().onDestroy(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		UnionSDK.getInstance().onRestart(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		UnionSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		UnionSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UnionSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

}
