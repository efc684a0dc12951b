package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.soldevan.h5sdk.ui.GameWebViewActivity;
import com.soldevan.sdk.union.UnionSDK;
import com.soldevan.sdk.union.ui.floatwidget.FloatButtonView;
import com.soldevan.sdk.union.ui.floatwidget.FloatWindowHideGif;
import com.soldevan.sdk.union.ui.floatwidget.FloatWindowSmallView;
import com.soldevan.sdk.union.ui.floatwidget.ScreenUtils;
import com.soldevan.sdk.union.ui.floatwidget.ShakeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

import standin.AppHost;
import standin.UserServer;

/** The float logo after login on the own channel: tap menu, drag and dock, drop zone, flip. */
@RunWith(RobolectricTestRunner.class)
public class FloatWidgetTest {

    @Test
    public void logoOpensItsMenuDocksHidesInTheZoneAndFlipsBack() throws Exception {
        OwnScreens.ownChannel();
        UserServer.account("player07", "secret07", "");
        GameWebViewActivity game = OwnScreens.launch();
        FloatWindowSmallView logo = OwnScreens.loginAndShowLogo("player07", "secret07");
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) logo.getLayoutParams();
        Context context = RuntimeEnvironment.getApplication();
        int width = ScreenUtils.getScreenWidth(context);
        int height = ScreenUtils.getScreenHeight(context);

        // a tap opens the menu beside the logo, a second one closes it
        OwnScreens.touch(logo, new float[]{10, 10}, new float[]{10, 10});
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.getContentView() instanceof FloatButtonView);
        assertTrue(menu.isShowing());
        AppHost.runUntil(() -> false, Duration.ofMillis(100), Duration.ofMillis(400));
        OwnScreens.touch(logo, new float[]{10, 10}, new float[]{10, 10});
        assertFalse(menu.isShowing());

        // dragged to the right half, it docks at the right edge
        OwnScreens.touch(logo, new float[]{10, 10}, new float[]{width * 3 / 4, height / 3});
        assertTrue(AppHost.runUntil(() -> window.x == width));

        // docked, a quick tap with no moves still opens the menu, and a second one closes it
        AppHost.runUntil(() -> false, Duration.ofMillis(100), Duration.ofSeconds(1));
        OwnScreens.touch(logo, new float[]{10, 10});
        PopupWindow docked = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(docked.isShowing());
        AppHost.runUntil(() -> false, Duration.ofMillis(100), Duration.ofMillis(400));
        OwnScreens.touch(logo, new float[]{10, 10});
        assertFalse(docked.isShowing());

        // dropped in the zone at the bottom, it hides with the animation; a flip shows it again
        OwnScreens.touch(logo, new float[]{width - 10, 10}, new float[]{width / 2, height / 2}, new float[]{width / 2, height - 10});
        assertEquals(View.GONE, logo.getVisibility());
        assertTrue(FloatWindowHideGif.isStart);
        assertTrue(AppHost.runUntil(() -> !FloatWindowHideGif.isStart));
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, -9.8F}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8F}).build());
        assertEquals(View.VISIBLE, logo.getVisibility());

        // paused, the logo lets the accelerometer go; resumed, it listens again
        ShakeListener flip = ShakeListener.instance;
        UnionSDK.getInstance().onPause(game);
        assertFalse(shadowOf(sensors).hasListener(flip));
        UnionSDK.getInstance().onResume(game);
        assertTrue(shadowOf(sensors).hasListener(flip));
    }
}
