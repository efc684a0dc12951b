/*
 * Watches page-load progress in the pay web view and, only when progress reaches 100, sends a
 * message with what code 22 to the activity's handler.
 */
package com.prilerel.activity;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient {
	final KLpayWebActivity activity;

	PayWebChromeClient(KLpayWebActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(newProgress==100){
			Message msg = new Message();
			msg.what = 22;
			activity.handler.sendMessage(msg);
		}
	}
}
