/*
 * Handles the two buttons of the optional-update dialog: the update button calls `downloadApk`
 * with the stored URL and dismisses `updateDialog`, and the next button only dismisses it.
 */
package com.prilerel.network.netcore;

import android.view.View;

import com.prilerel.init.AppConfig;
import com.prilerel.view.UpdataDialog;

class OptionalUpdateClickListener implements UpdataDialog.UpdataListener {
    final InitManager manager;
    final String apkUrl;

    OptionalUpdateClickListener(InitManager manager, String apkUrl) {
        this.manager = manager;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by name on each click; any other view id does nothing.
        if (view.getId() == AppConfig.getResId(manager.context, "button_updata", "id")) {
            manager.downloadApk(apkUrl);
            manager.updateDialog.dismiss();
        } else if (view.getId() == AppConfig.getResId(manager.context, "next_button_updata", "id")) {
            manager.updateDialog.dismiss();
        }
    }
}
