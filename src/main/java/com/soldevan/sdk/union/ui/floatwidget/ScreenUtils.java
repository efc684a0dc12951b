/*
 * Reads the screen size and status bar height from the context's resources, and builds rotated
 * copies of drawable images.
 */
package com.soldevan.sdk.union.ui.floatwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The screen size as "width*height" in pixels.
     */
    public static String getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, 1080*1920.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, so the height falls back to
        // 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The drawable resource turned by the given degrees. The options decode the image, and may be
     * null.
     */
    public static Drawable getRotationImage(Context context, int drawableId, BitmapFactory.Options options, int degrees) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableId, options);
        // A resource that can't be decoded gives null here, not an exception.
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating by 90 or 270 degrees swaps the sides, so 100×50 becomes 50×100. The last
        // argument turns on filtering.
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return new BitmapDrawable(context.getResources(), rotated);
    }
}
