package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldevan.h5sdk.ui.GameWebViewActivity;
import com.soldevan.sdk.union.iapi.ICallback;
import com.soldevan.sdk.union.ui.res.UIManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.GamePage;
import standin.GameServer;
import standin.StandInServer;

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
        StandInServer.start();
        GameWebViewActivity game = (GameWebViewActivity) AppHost.launch().get();
        assertTrue(AppHost.runUntil(() -> GameServer.gameUrl("game_app_key").equals(GamePage.loadedUrl())));
        GamePage.call(js -> js.onInit(1, GamePage.CALLBACK));
        assertNotNull(GamePage.answer("init"));
        return game;
    }

    /** Builds the activity the app started last, which must be of this type. */
    static <T extends Activity> T started(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View view(Activity activity, String id) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(UIManager.getID(activity, id));
        assertNotNull(id, view);
        return view;
    }

    static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    static void tap(Activity activity, String id) {
        assertTrue(id, view(activity, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the result gets an answer. */
    static void await(Result result) {
        assertTrue("no answer", AppHost.runUntil(() -> result.code != null));
    }
}
