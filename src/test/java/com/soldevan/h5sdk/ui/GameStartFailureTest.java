/*
 * Starts the app with GameServer.configDown set so that the config request gets no answer. It
 * waits for the failure dialog, whose message must start with the expected prefix, and presses the
 * positive button, which must finish the launched activity.
 */
package com.soldevan.h5sdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import standin.AppHost;
import standin.GameServer;
import standin.StandInServer;

/** When the config server does not answer the retries run out and the failure dialog ends the app. */
@RunWith(RobolectricTestRunner.class)
public class GameStartFailureTest {

    @Test
    public void unreachableConfigShowsTheFailureDialog() throws Exception {
        GameServer.configDown = true;
        StandInServer.start();
        Activity activity = AppHost.launch().get();

        // Polls once a second for up to five minutes, because the dialog appears only once the
        // retries are spent.
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null,
                Duration.ofSeconds(1), Duration.ofMinutes(5)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("游戏加载失败"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handling run before the activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
