/*
 * Handles the two buttons of the forced-update dialog: the update button starts `downloadApk` with
 * the stored URL and then dismisses `forceUpdateDialog`, and the next button only dismisses it.
 */
package com.prilerel.network.netcore;

import android.view.View;

import com.prilerel.init.AppConfig;
import com.prilerel.view.UpdataDialog;

/**
 * Click handler for the forced-update dialog. It mirrors `OptionalUpdateClickListener` but acts on
 * `forceUpdateDialog`.
 */
class ForcedUpdateClickListener implements UpdataDialog.UpdataListener {
    final InitManager manager;
    final String apkUrl;

    ForcedUpdateClickListener(InitManager manager, String apkUrl) {
        this.manager = manager;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onClick(View view) {
        // Button ids are looked up by resource name on every click, so ids that don't match either
        // name are ignored.
        if (view.getId() == AppConfig.getResId(manager.context, "button_updata", "id")) {
            manager.downloadApk(apkUrl);
            manager.forceUpdateDialog.dismiss();
        } else if (view.getId() == AppConfig.getResId(manager.context, "next_button_updata", "id")) {
            manager.forceUpdateDialog.dismiss();
        }
    }
}
