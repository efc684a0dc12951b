/*
 * Fills the login fields from a saved account picked in the popup list, then closes the popup.
 */
package com.prilerel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.prilerel.init.AppConfig;

class LoginAccountItemClickListener implements AdapterView.OnItemClickListener {

    final KLLoginActivity activity;

    LoginAccountItemClickListener(KLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // accountNames, passwords and userIds are parallel lists indexed by the clicked row, so
        // they must keep the same length and order as the list's rows.
        activity.accountEdit.setText(activity.accountNames.get(position));
        activity.passwordEdit.setText(activity.passwords.get(position));
        AppConfig.userId = activity.userIds.get(position);
        activity.popupWindow.dismiss();
    }
}
