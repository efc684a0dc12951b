package com.bridenor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bridenor.api.SdkConfig;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final KLLoginActivity activity;

    AccountItemClickListener(KLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.userEdit.setText(activity.accountNames.get(position));
        activity.pwdEdit.setText(activity.passwords.get(position));
        SdkConfig.uid = activity.uids.get(position);
        activity.popupWindow.dismiss();
    }
}
