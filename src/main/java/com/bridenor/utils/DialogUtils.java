/*
 * Holds one shared instance for setting a drawable on an ImageView, plus a static helper that
 * dismisses a dialog.
 */
package com.bridenor.utils;

import android.app.Dialog;
import android.widget.ImageView;

public class DialogUtils {

    private static final DialogUtils instance = new DialogUtils();

    public static DialogUtils getInstance() {
        return instance;
    }

    /**
     * 显示drawable图片
     */
    public void display(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    public static void dismiss(Dialog dialog) {
        // Null or already hidden dialogs are left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
