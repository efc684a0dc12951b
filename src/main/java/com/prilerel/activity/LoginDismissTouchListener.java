/*
 * Closes the saved-account popup on any touch of the view it is attached to.
 */
package com.prilerel.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginDismissTouchListener implements View.OnTouchListener {

    final KLLoginActivity activity;

    LoginDismissTouchListener(KLLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        // Returning false leaves the touch to the view's normal handling.
        return false;
    }
}
