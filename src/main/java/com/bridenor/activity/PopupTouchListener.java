/*
 * Closes the saved-account popup when its content view is touched, and returns false so this
 * listener does not consume the touch.
 */
package com.bridenor.activity;

import android.view.MotionEvent;
import android.view.View;

 class PopupTouchListener implements View.OnTouchListener {
    /**
     * 登录页引用
     */
    final KLLoginActivity activity;
     PopupTouchListener(KLLoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.window.isShowing()) {
            activity.window.dismiss();
        }
        return false;
    }

}
