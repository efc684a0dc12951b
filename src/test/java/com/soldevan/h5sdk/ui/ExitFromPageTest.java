/*
 * Calls the page's onExit bridge method, builds the quit screen from the intent it starts, and
 * presses the quit button, expecting the game activity to finish. GameServer.dv is set to "0"
 * before the page opens. The main looper is idled after each step so that the work queued on it
 * runs before the next step.
 */
package com.soldevan.h5sdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.soldevan.sdk.union.ui.ActivityContainer;
import com.soldevan.sdk.union.ui.res.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GamePage;
import standin.GameServer;

/** The page's onExit asks the SDK to quit; the quit screen's answer ends the game. */
@RunWith(RobolectricTestRunner.class)
public class ExitFromPageTest {

    @Test
    public void onExitShowsTheQuitScreenWhoseQuitEndsTheGame() throws Exception {
        GameServer.dv = "0";
        GameWebViewActivity game = GamePage.open();

        GamePage.call(js -> js.onExit());
        shadowOf(Looper.getMainLooper()).idle();

        // The quit screen is an ActivityContainer started with an intent; building it from that
        // intent keeps the intent's extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityContainer quit = Robolectric.buildActivity(ActivityContainer.class, started).setup().get();
        quit.findViewById(UIManager.getID(quit, "soldevan_quit_btn_quit")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}
