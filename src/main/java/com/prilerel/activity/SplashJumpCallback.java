/*
 * Handler callback that, on any message, opens targetClass and closes the splash activity, so one
 * message moves the user off the splash screen.
 */
package com.prilerel.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashJumpCallback implements Handler.Callback {
    final KlSplashActivity activity;
    final Class targetClass;

    SplashJumpCallback(KlSplashActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Intent intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
        // Finishing after starting the next activity removes the splash from the back stack.
        activity.finish();
        // Returning false lets the Handler also run its own handleMessage for the same message.
        return false;
    }
}
