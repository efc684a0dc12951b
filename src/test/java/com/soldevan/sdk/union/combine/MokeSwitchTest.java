/*
 * Logs a first channel account in, logs out from the channel's float menu and expects the game URL
 * to load again. It then logs in again and starts the game's account switch through UnionSDK.
 * After a second float menu logout, it logs a second account in, whose code must resolve to that
 * account's user id.
 */
package com.soldevan.sdk.union.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prilerel.activity.KLLoginActivity;
import com.prilerel.init.AppConfig;
import com.soldevan.h5sdk.ui.GameWebViewActivity;
import com.soldevan.sdk.union.UnionSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.AppHost;
import standin.ChannelAccounts;
import standin.GamePage;
import standin.GameServer;

/** A logout in the channel's float menu reloads the page; after the game's switch it opens the channel login and answers the switch. */
@RunWith(RobolectricTestRunner.class)
public class MokeSwitchTest {

    /** Taps "切换账号" in the channel's float menu over the game. */
    private static void logOutInFloatMenu(GameWebViewActivity game) {
        // Robolectric's window manager shadow lists the views added to windows. The first one that
        // contains float_switch and is still attached is clicked; if none is found an
        // AssertionError is thrown.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            View item = view.findViewById(AppConfig.getResId(game, "float_switch", "id"));
            if (item != null && view.isAttachedToWindow()) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no float menu");
    }

    /**
     * Logs in on the channel login screen open at that moment and returns the authorize code from
     * the page's answer of the given type, which must have ret 1.
     */
    private static String logIn(String user, String password, String answerType) throws Exception {
        MokeChannel.logIn(AppHost.started(KLLoginActivity.class), user, password);
        JSONObject answer = GamePage.answer(answerType);
        assertEquals(1, answer.getInt("ret"));
        return answer.getString("authorize_code");
    }

    @Test
    public void logoutReloadsThePageAndAfterTheSwitchLogsInAnother() throws Exception {
        ChannelAccounts.register("moke27a", "pass27a");
        ChannelAccounts.Account second = ChannelAccounts.register("moke27b", "pass27b");
        String gameUrl = GameServer.gameUrl("game_app_key");
        GameWebViewActivity game = GamePage.open();
        GamePage.call(js -> js.onLogin());
        logIn("moke27a", "pass27a", "login");

        logOutInFloatMenu(game);
        assertTrue(AppHost.runUntil(() -> gameUrl.equals(GamePage.loadedUrl())));

        GamePage.call(js -> js.onLogin());
        logIn("moke27a", "pass27a", "login");
        UnionSDK.getInstance().switchingAccount(game);
        logOutInFloatMenu(game);
        // After switchingAccount, the same float menu logout leads to a login answered as
        // switch_account instead of login.
        String code = logIn("moke27b", "pass27b", "switch_account");
        GamePage.call(js -> js.getUserInfo(code));
        assertEquals(second.uid, GamePage.answer("user_info").getString("user_id"));
    }
}
