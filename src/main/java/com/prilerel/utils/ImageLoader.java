/*
 * Loads an image from a URL on a new thread for each call. It sets the image through a Handler on
 * the main looper, because views may only be changed on that thread.
 */
package com.prilerel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片加载：后台下载，主线程显示；地址为空或下载失败时保持原图
 */
public class ImageLoader {
    private static ImageLoader instance;
    /**
     * Bound to the main looper, so bitmaps decoded on worker threads are set on the view from the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(final String url, final ImageView imageView) {
        // Returns at once when there is nothing to load or nowhere to show it.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream returns null for data that is not an image, and the view then
                    // stays as it was.
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Failures are only logged; the caller is not told.
                    Log.e("bridenor", "displayImage " + url + " failed: " + e);
                }
            }
        }).start();
    }
}
