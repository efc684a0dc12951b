/*
 * Presses back on the game activity twice. The first quit screen is closed with cancel, which must
 * finish only the container and keep the game running. The second is closed with quit, which must
 * finish the game activity itself.
 */
package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.soldevan.h5sdk.ui.GameWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.AppHost;

/** The back key opens the own quit screen; continuing keeps the game, quitting ends it. */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

    @Test
    public void quitScreenEndsTheGameOnlyOnQuit() throws Exception {
        GameWebViewActivity game = OwnScreens.launch();

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ActivityContainer stay = AppHost.started(ActivityContainer.class);
        // Cancel finishes its own container only.
        AppHost.tap(stay, "soldevan_quit_btn_cancel");
        assertTrue(stay.isFinishing());
        assertFalse(game.isFinishing());

        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ActivityContainer quit = AppHost.started(ActivityContainer.class);
        AppHost.tap(quit, "soldevan_quit_btn_quit");
        assertTrue(game.isFinishing());
    }
}
