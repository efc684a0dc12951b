/*
 * Shows the payment step for a bill. onCreate takes the "url" extra, hands it to an external
 * viewer with ACTION_VIEW and at once shows a non-cancelable result dialog. Closing goes through
 * sendBillNo("close"), which posts the text as a what-2 message to BRIDENOR.handler. The dialog's
 * close tag posts it and finishes the activity; a back press posts it and then falls through to
 * default key handling. openWebPage starts KLpayWebActivity for a result and is gated by
 * canLaunch, which onActivityResult reopens only for request code 10 with non-null data.
 */
package com.bridenor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.bridenor.adapter.PaymentRecordAdapter;
import com.bridenor.api.SdkConfig;
import com.bridenor.common.BRIDENOR;
import com.bridenor.model.PayInfoResult;
import com.bridenor.model.PayItem;
import com.bridenor.view.ResultDialog;

import java.util.List;

/**
 * 支付界面
 * 显示支付基本信息
 */
public class KLPaymentActivity extends KLBaseActivity{
	private PaymentRecordAdapter recordAdapter;
	private GridView recordGrid;
	private List<PayItem> records;
	private TextView qqView,phoneView,titleView;
	ResultDialog resultDialog;
	private String payUrl;
	
	public String extraA = "";
	public String extraB = "";
	public String extraC = "";
	public String extraD = "";
	public String extraE = "";
	public String extraF = "";
	public String extraG = "";
	public String extraH = "";
	public String extraI = "";
	public String extraJ = "";
	public String extraK = "";
	public String extraL = "";
	/**
	 * Set false after one launch of KLpayWebActivity, so later openWebPage calls do nothing until
	 * request code 10 comes back with data.
	 */
	private Boolean canLaunch = true;
	
	@SuppressLint("HandlerLeak")
	private Handler messageHandler = new PaymentHandler(KLPaymentActivity.this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Requires the launching intent to carry extras with a "url"; without extras, bundle is
		// null and this line throws.
		payUrl = bundle.getString("url");
		openUrl(payUrl);
		// Shown right after the viewer is launched, before any result exists, with a fixed message
		// pointing to the order records.
		showResultDialog("支付结果请查看订单记录");
	}

	public void showPayInfo(PayInfoResult infoResponse){
		// Everything shares one try block, so a failure part-way leaves the remaining views
		// unchanged; the failure is logged.
		try{
			records = infoResponse.getItems();
			recordAdapter = new PaymentRecordAdapter(KLPaymentActivity.this,records);
			recordAdapter.notifyDataSetChanged();
			recordGrid.setAdapter(recordAdapter);
			// Prefixing "" turns the map value, even null, into text; phone is passed to setText
			// as is.
			qqView.setText(""+SdkConfig.contactInfo.get("qq"));
			phoneView.setText(SdkConfig.contactInfo.get("phone"));
			String title = SdkConfig.displayName;
			// The null check comes first, so equals is never called on null; an empty or missing
			// displayName falls back to defaultDisplayName.
			if(title == null || title.equals("")){
				title = SdkConfig.defaultDisplayName;
			}
			titleView.setText(""+title);
		}catch(Exception e){
			Log.e("bridenor", "showPayInfo failed " + e);
		}
	}

	/**
	 * requestCode goes both into the "type" extra and to startActivityForResult, so the same
	 * number returns in onActivityResult.
	 */
	public void openWebPage(int requestCode,String url){
		if(this.canLaunch){
			Intent intent = new Intent();
			intent.putExtra("url", url);
			intent.putExtra("type", requestCode);
			intent.setClass(this, KLpayWebActivity.class);
			startActivityForResult(intent, requestCode);
			this.canLaunch = false;
		}
		
	}

	public void showResultDialog(String message) {
		// Only the first call builds and shows the dialog; while resultDialog is set, later calls
		// keep the existing dialog and its first message.
		if (resultDialog == null) {
			// Looks up the kl_MyDialog style by name in this package; getIdentifier returns 0 when
			// no such style exists.
			int style = getResources().getIdentifier("kl_MyDialog", "style",
					getPackageName());
			resultDialog = new ResultDialog(KLPaymentActivity.this, style,
					message, new ResultDialog.ResultListener() {
						@Override
						public void onClick(String tag) {
							Log.e("bridenor", "callBack: show");
							// Only the "close" tag acts: dismiss first, then report "close" and
							// finish.
							if(tag.equals("close")){
								resultDialog.dismiss();
								sendBillNo("close");
								finish();
							}
						}
					});
			// Not cancelable, so back presses and outside taps do not dismiss it; the close tag is
			// the way out.
			resultDialog.setCancelable(false);
			resultDialog.show();
		}
	}

	
	/**
	 * Posts billno as obj with what 2 on BRIDENOR.handler; every shown caller passes "close".
	 */
	public void sendBillNo(String billno){
		Message msg = new Message();
		msg.obj = billno;
		msg.what= 2;
		BRIDENOR.handler.sendMessage(msg);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without a data intent are ignored entirely.
		if(data!= null){
			switch (requestCode) {
			// Only request code 10 re-enables openWebPage and shows the returned "result" text;
			// other codes fall out of the switch untouched.
			case 10:
				this.canLaunch = true;
				String result = data.getStringExtra("result");
				showResultDialog(result);
				break;

			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			sendBillNo("close");
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Hands the URL to any app that handles ACTION_VIEW for it; startActivity throws
	 * ActivityNotFoundException if none does.
	 */
	public void openUrl(String url){
		Intent  intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}
}
