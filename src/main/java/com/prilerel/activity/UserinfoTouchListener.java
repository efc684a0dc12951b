/*
 * Gives a touched view focus on press and on release if it does not already have it; other touch
 * actions are ignored.
 */
package com.prilerel.activity;

import android.view.MotionEvent;
import android.view.View;

class UserinfoTouchListener implements View.OnTouchListener {

    final KLUserinfoActivity activity;

    UserinfoTouchListener(KLUserinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                break;
        }

        // Returning false lets the view still handle the touch itself.
        return false;
    }
}
