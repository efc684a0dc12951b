/*
 * Presses back on the open game page twice and taps the exit dialog's buttons by resource name.
 * Cancel must hide the dialog and leave the game running; exit must finish the game activity.
 */
package com.soldevan.sdk.union.combine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.prilerel.init.AppConfig;
import com.soldevan.h5sdk.ui.GameWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppHost;
import standin.GamePage;

/** The back key opens the channel's exit dialog; cancel keeps the game, exit ends it. */
@RunWith(RobolectricTestRunner.class)
public class MokeExitTest {

    private static Dialog pressBack(GameWebViewActivity game) {
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After a cancel the old dialog stays the latest but hidden, so the second press passes
        // only once a dialog shows again.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, String id) {
        // performClick returns true only when a click listener is set, so the assert also fails
        // for a button that has no handler.
        assertTrue(dialog.findViewById(AppConfig.getResId(dialog.getContext(), id, "id")).performClick());
    }

    @Test
    public void exitDialogEndsTheGameOnlyOnExit() throws Exception {
        GameWebViewActivity game = GamePage.open();

        Dialog stay = pressBack(game);
        tap(stay, "dialog_cancel");
        assertFalse(stay.isShowing());
        assertFalse(game.isFinishing());

        tap(pressBack(game), "dialog_exit");
        assertTrue(AppHost.runUntil(game::isFinishing));
    }
}
