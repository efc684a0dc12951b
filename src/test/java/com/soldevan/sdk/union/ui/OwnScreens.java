package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.soldevan.h5sdk.ui.GameWebViewActivity;
import com.soldevan.sdk.union.UnionSDK;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.floatwidget.FloatWindowSmallView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;

import standin.AppHost;
import standin.GamePage;
import standin.GameServer;

/** Test steps on the SDK's own screens: the app started with the own account screens (dv "0"). */
final class OwnScreens {

    /** The last answer a Result got. */
    static final class Result implements ICallback {
        Integer code;
        JSONObject data;

        @Override
        public void onFinished(int retCode, JSONObject data) {
            this.code = retCode;
            this.data = data;
        }
    }

    private OwnScreens() {
    }

    /** Launches the app with the config's dv "0" and lets the page initialise the bridge. */
    static GameWebViewActivity launch() throws Exception {
        GameServer.dv = "0";
        return GamePage.open();
    }

    /**
     * The own channel, whatever the manifest's SDK_TYPE: SDK_TYPE "XQ" in the app's meta-data and
     * the SDK set up again as GameApplication does; the overlay permission granted and an
     * accelerometer present, as the float widget needs.
     */
    static void ownChannel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("SDK_TYPE", "XQ");
        UnionSDK.appInit(app);
        ShadowSettings.setCanDrawOverlays(true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** Logs in on the own login screen as the page does, and reports the login: the logo shows. */
    static FloatWindowSmallView loginAndShowLogo(String name, String password) throws Exception {
        GamePage.call(js -> js.onLogin());
        ActivityContainer container = AppHost.started(ActivityContainer.class);
        AppHost.type(container, "soldevan_login_et_name", name);
        AppHost.type(container, "soldevan_login_et_pwd", password);
        AppHost.tap(container, "soldevan_login_btn_login");
        String code = GamePage.answer("login").getString("authorize_code");
        GamePage.call(js -> js.getUserInfo(code));
        JSONObject user = GamePage.answer("user_info");
        GamePage.call(js -> js.onLoginRsp(user.toString()));
        assertTrue(AppHost.runUntil(() -> FloatWindowSmallView.getInstance() != null));
        return FloatWindowSmallView.getInstance();
    }

    /** A finger on the screen: down, moves through the points, up at the last one. */
    static void touch(View view, float[]... points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, points[i][0], points[i][1], 0));
        }
        float[] last = points[points.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, last[0], last[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the result gets an answer. */
    static void await(Result result) {
        assertTrue("no answer", AppHost.runUntil(() -> result.code != null));
    }
}
