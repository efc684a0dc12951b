package com.bridenor.activity;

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

import com.bridenor.api.SdkConfig;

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

    /** Waits for the next activity the app starts, which must be of this type, and returns its intent. */
    static Intent started(Class<?> type) {
        Intent[] next = new Intent[1];
        assertTrue("nothing started", AppHost.runUntil(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static View view(Activity activity, String id) {
        View view = activity.findViewById(SdkConfig.getResourceId(activity, id, "id"));
        assertNotNull(id, view);
        return view;
    }

    static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    static void tap(Activity activity, String id) {
        assertTrue(id, view(activity, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Password login on the login screen, which closes on success. */
    static void logIn(KLLoginActivity login, String user, String password) {
        type(login, "kl_edit_user", user);
        type(login, "kl_edit_pwd", password);
        tap(login, "kl_login");
        assertTrue(AppHost.runUntil(login::isFinishing));
    }
}
