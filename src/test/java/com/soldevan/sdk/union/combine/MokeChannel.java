package com.soldevan.sdk.union.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.prilerel.activity.KLLoginActivity;
import com.prilerel.init.AppConfig;
import com.soldevan.h5sdk.ui.GameWebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;
import standin.GamePage;
import standin.GameServer;
import standin.StandInServer;

/** Test steps in the moke flavour: the app started with the channel (config dv "1") and its screens. */
final class MokeChannel {

    private MokeChannel() {
    }

    /** Launches the app, waits for the game page and lets the page initialise the bridge. */
    static GameWebViewActivity launch() throws Exception {
        StandInServer.start();
        GameWebViewActivity game = (GameWebViewActivity) AppHost.launch().get();
        assertTrue(AppHost.runUntil(() -> GameServer.gameUrl("game_app_key").equals(GamePage.loadedUrl())));
        GamePage.call(js -> js.onInit(1, GamePage.CALLBACK));
        assertNotNull(GamePage.answer("init"));
        return game;
    }

    /** Waits for the activity the app starts next, which must be of this type, and builds it. */
    static <T extends Activity> T started(Class<T> type) {
        Intent[] next = new Intent[1];
        assertTrue("nothing started", AppHost.runUntil(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View view(Activity activity, String id) {
        View view = activity.findViewById(AppConfig.getResId(activity, id, "id"));
        assertNotNull(id, view);
        return view;
    }

    static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    static void tap(Activity activity, String id) {
        assertTrue(id, view(activity, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Password login on the channel's login screen, which must close. */
    static void logIn(KLLoginActivity login, String user, String password) {
        type(login, "kl_edit_user", user);
        type(login, "kl_edit_pwd", password);
        tap(login, "kl_login");
        assertTrue(AppHost.runUntil(login::isFinishing));
    }
}
