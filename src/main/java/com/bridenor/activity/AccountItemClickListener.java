/*
 * Fills the login fields from the saved-account popup: the clicked row's position indexes the
 * activity's parallel account, password and uid lists, the uid goes to SdkState, and the popup is
 * closed.
 */
package com.bridenor.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bridenor.api.SdkState;

/**
 * @Description:账号列表点击监听
 */
 class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final KLLoginActivity activity;
    AccountItemClickListener(KLLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // If any step throws, the exception is logged and the remaining steps, including
        // dismissing the popup, are skipped.
        try {
            activity.mUser.setText(activity.account_list.get
                    (position));
            activity.mPwd.setText(activity.pwd_list.get
                    (position));
            SdkState.uid = activity.uids_list
                    .get(position);
            activity.window.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("onItemClick", e.getMessage() + "mess");
        }
    }
}
