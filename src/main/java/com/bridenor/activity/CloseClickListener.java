/*
 * Click listener that reports "close" through sendBillNo on the payment activity, then finishes
 * that activity.
 */
package com.bridenor.activity;

import android.view.View;

/**
 * 关闭按钮点击事件监听器
 *
 */
class CloseClickListener implements View.OnClickListener {
	final KLPaymentActivity activity;
	
	CloseClickListener(KLPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBillNo("close");
		activity.finish();
	}
}
