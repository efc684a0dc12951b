/*
 * Sends the switch broadcast to the open game page and expects the game URL to load again, with
 * GameWebViewActivity.gameView still the same WebView object, so the reload reuses it rather than
 * building a new one.
 */
package com.soldevan.h5sdk.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.GamePage;
import standin.GameServer;

/** The switch broadcast reloads the game in the same WebView. */
@RunWith(RobolectricTestRunner.class)
public class SwitchReloadTest {

    @Test
    public void switchBroadcastReloadsTheGameUrl() throws Exception {
        GameWebViewActivity game = GamePage.open();
        WebViewBase webView = GameWebViewActivity.gameView;

        game.sendBroadcast(new Intent("com.xq.game.switch"));

        assertTrue(AppHost.runUntil(() -> GameServer.gameUrl("game_app_key").equals(GamePage.loadedUrl())));
        assertTrue(webView == GameWebViewActivity.gameView);
    }
}
