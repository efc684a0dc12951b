/*
 * On click, checks through isAppInstalled whether the named chat app package is present. If so it
 * opens, with ACTION_VIEW, a chat URI built around the stored qq value; otherwise it shows a short
 * toast.
 */
package com.bridenor.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * QQ聊天点击事件监听器：跳转到QQ聊天窗口
 */
class QqChatClickListener implements View.OnClickListener {
	final KLPaymentActivity activity;
	final String qq;
	
	QqChatClickListener(KLPaymentActivity activity, String qq) {
		this.activity = activity;
		this.qq = qq;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.isAppInstalled(activity,"com.tencent.mobileqq")){
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="
							+ qq + "&version=1")));
		}else{
			Toast.makeText(activity, "未安装手机QQ",
					Toast.LENGTH_SHORT).show();
		}
		
	}
}
