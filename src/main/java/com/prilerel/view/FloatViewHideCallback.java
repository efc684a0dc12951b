/*
 * Handles code 100 from FloatHideTask by shrinking the float view to a half logo at its screen
 * edge. The mCanHide flag gates the change, the image is picked by side, the window turns
 * translucent, and the menu is refreshed and then hidden.
 */
package com.prilerel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.prilerel.init.AppConfig;

class FloatViewHideCallback implements Handler.Callback {

    final FloatView view;

    FloatViewHideCallback(FloatView view) {
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // The flag is cleared first, so repeated timer ticks do nothing until something
                // sets it true again.
                if (this.view.mCanHide) {
                    this.view.mCanHide = false;
                    if (this.view.mIsRight) {
                        this.view.mIvFloatLogo.setImageResource(AppConfig.getResId(this.view.mContext, "kl_halftuoyuanround", "drawable"));
                    } else {
                        this.view.mIvFloatLogo.setImageResource(AppConfig.getResId(this.view.mContext, "kl_halftuoyuan", "drawable"));
                    }
                    // The new alpha only takes effect through the updateViewLayout call that
                    // follows.
                    this.view.mWmParams.alpha = 0.7F;
                    this.view.mWindowManager.updateViewLayout(this.view, this.view.mWmParams);
                    this.view.refreshFloatMenu(this.view.mIsRight);
                    this.view.mLlFloatMenu.setVisibility(View.GONE);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
