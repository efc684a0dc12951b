/*
 * Launches the app against StandInServer and waits until the game view loads the URL that
 * GameServer gives for game_app_key. It then checks that the page bridge is registered under
 * JavaInterface.INTERFACE_NAME and that the background is a bitmap. It also checks that the
 * config's dv and H5 flag were stored.
 */
package com.soldevan.h5sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;

import com.soldevan.sdk.union.SDKManager;
import com.soldevan.sdk.union.account.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.GameServer;
import standin.StandInServer;

/** The launcher loads the game page that the config names. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void launcherLoadsTheGamePageWithTheBridge() throws Exception {
        StandInServer.start();
        GameWebViewActivity activity = (GameWebViewActivity) AppHost.launch().get();

        String gameUrl = GameServer.gameUrl("game_app_key");
        // gameView is a static field read through the class; the URL is loaded only after the
        // config answer arrives, hence the polling.
        assertTrue(AppHost.runUntil(() -> gameUrl.equals(shadowOf(GameWebViewActivity.gameView).getLastLoadedUrl())));
        assertNotNull(shadowOf(GameWebViewActivity.gameView).getJavascriptInterface(JavaInterface.INTERFACE_NAME));
        assertTrue(GameWebViewActivity.gameView.getBackground() instanceof BitmapDrawable);
        // the rest of the config is kept: dv and the flags
        assertEquals("1", UserManager.getInstance().getDV(activity));
        assertTrue(SDKManager.getWpIsH5());
    }
}
