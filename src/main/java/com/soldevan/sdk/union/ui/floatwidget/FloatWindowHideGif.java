/*
 * Shows a non-cancelable dialog where an image shrinks to nothing, then dismisses it. isStart
 * stays true for the whole time the dialog is up.
 */
package com.soldevan.sdk.union.ui.floatwidget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.soldevan.sdk.union.ui.res.UIManager;

/**
 *  浮标隐藏后的动画提示：浮标缩小消失，并提示翻转手机可重新显示
 */
public class FloatWindowHideGif {

    /** 动画显示期间为 true，此时翻转手机不切换浮标 */
    public static boolean isStart = false;

    private Activity mActivity;

    public FloatWindowHideGif(Activity activity) {
        mActivity = activity;
    }

    public void showDialog() {
        isStart = true;
        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(UIManager.getLayout(mActivity, "soldevan_float_hide_gif"));
        dialog.setCancelable(false);
        dialog.show();
        View image = dialog.findViewById(UIManager.getID(mActivity, "soldevan_float_hide_gif_image"));
        // Scales from full size to zero around the image's centre.
        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(1500);
        // Keeps the image at zero scale after the 1.5 s animation ends, so it stays gone for the
        // last second before dismissal.
        animation.setFillAfter(true);
        image.startAnimation(animation);
        // A Handler built this way binds to the calling thread's looper, so showDialog must run on
        // a looper thread such as the UI thread. The 2.5 s delay outlasts the animation by one
        // second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                isStart = false;
            }
        }, 2500);
    }
}
