/*
 * Dialog listener for KLPaymentActivity. A "close" tag dismisses resultDialog, posts "close" via
 * sendBillNo and finishes; other tags are only logged.
 */
package com.bridenor.activity;

import android.util.Log;

import com.bridenor.view.ResultDialog;

/**
 * 支付结果对话框点击事件监听器
 *
 */
class PaymentResultListener implements ResultDialog.ResultListener {
	final KLPaymentActivity activity;
	
	PaymentResultListener(KLPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String tag) {
		Log.e("bridenor", "callBack: show");
		if(tag.equals("close")){
			activity.resultDialog.dismiss();
			activity.sendBillNo("close");
			activity.finish();
		}
	}
}
