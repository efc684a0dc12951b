package com.bridenor.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;

/** Test steps on bridenor's own screens, which nothing in the app starts: the test starts them by their intent. */
final class BridenorScreens {

    private BridenorScreens() {
    }

    /** Starts the screen from an intent that names it, as an outside caller would. */
    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Password login on the login screen, which closes on success. */
    static void logIn(KLLoginActivity login, String user, String password) {
        AppHost.type(login, "kl_edit_user", user);
        AppHost.type(login, "kl_edit_pwd", password);
        AppHost.tap(login, "kl_login");
        assertTrue(AppHost.runUntil(login::isFinishing));
    }
}
