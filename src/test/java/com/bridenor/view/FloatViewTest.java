package com.bridenor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bridenor.api.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AppHost;

/** The float logo (nothing in the app creates it): a tap toggles the menu, a drag docks it to the right, then it half hides. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatViewTest {

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void tapToggleDragDockAndHide() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FloatView floatView = new FloatView(game);
        floatView.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(floatView.mIvFloatLogo.performClick());
        assertEquals(View.VISIBLE, floatView.mLlFloatMenu.getVisibility());
        assertTrue(floatView.mIvFloatLogo.performClick());
        assertEquals(View.GONE, floatView.mLlFloatMenu.getVisibility());

        // a drag towards the right edge docks there and its click does not open the menu
        touch(floatView.mIvFloatLogo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(floatView.mIvFloatLogo, MotionEvent.ACTION_MOVE, 900, 300);
        touch(floatView.mIvFloatLogo, MotionEvent.ACTION_UP, 900, 300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(floatView.mIsRight);
        assertEquals(game.getResources().getDisplayMetrics().widthPixels - floatView.getWidth(), floatView.mWmParams.x);
        assertEquals(View.GONE, floatView.mLlFloatMenu.getVisibility());

        // left alone it shrinks to the half logo of its edge
        assertTrue(AppHost.runUntil(() -> floatView.mWmParams.alpha == 0.7F));
        assertEquals(SdkConfig.getResourceId(game, "kl_halftuoyuanround", "drawable"),
                shadowOf(floatView.mIvFloatLogo.getDrawable()).getCreatedFromResId());
        assertFalse(floatView.mCanHide);
    }
}
