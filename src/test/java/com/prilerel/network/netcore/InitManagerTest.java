/*
 * Runs the channel SDK's init through BRIDENOR.initInterface against StandInServer, with
 * ChannelServer.updateType choosing the update answer. With "2", init reports success and shows a
 * cancelable update dialog whose next button closes it. With "1", the dialog cannot be cancelled,
 * hides next, holds back the init callback, and its download button opens a view intent for the
 * download URL. The last test calls SdkInitManager.init directly to show that a server check that
 * failed once is run again on the next init.
 */
package com.prilerel.network.netcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.prilerel.common.BRIDENOR;
import com.prilerel.common.InitListener;
import com.prilerel.init.AppConfig;
import com.prilerel.init.SdkInitManager;
import com.prilerel.network.http.ApiCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AppHost;
import standin.ChannelServer;
import standin.StandInServer;

/** The channel SDK's init as Fgysdk starts it: an optional update lets the SDK start, a forced one holds it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitManagerTest {

    /**
     * Each callback records its kind along with its message, so Success, fail and the direct
     * ApiCallback results can be told apart.
     */
    private final List<String> results = new CopyOnWriteArrayList<String>();
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Every test needs a running server and a set-up Activity for the dialogs to attach to.
        StandInServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void init() {
        BRIDENOR.initInterface(game, 7, "YOUR_APP_KEY", new InitListener() {
            @Override
            public void Success(String msg) {
                results.add("Success " + msg);
            }

            @Override
            public void fail(String msg) {
                results.add("fail " + msg);
            }
        });
    }

    private View button(Dialog dialog, String name) {
        // Ids are resolved against the game activity's resources.
        return dialog.findViewById(AppConfig.getResId(game, name, "id"));
    }

    @Test
    public void anOptionalUpdateCanBePutOffAndTheSdkStarts() {
        // Set before init, since init receives the update answer.
        ChannelServer.updateType = "2";
        init();

        assertTrue(AppHost.runUntil(() -> results.contains("Success success")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Being cancelable is what lets an optional update be dismissed.
        assertTrue(shadowOf(dialog).isCancelable());
        button(dialog, "next_button_updata").performClick();
        assertFalse(dialog.isShowing());
        // the session SdkInit issued is sent with the requests and reported with the login
        assertTrue(ChannelServer.knownSession(AppConfig.sessionId));
        assertEquals(AppConfig.sessionId, AppConfig.extraInfo);
        // SdkInit is sent as a GET request.
        assertEquals("GET", StandInServer.requests("api.gamesdk.example", "/Api/Common/SdkInit").get(0).method);
    }

    @Test
    public void aForcedUpdateOffersOnlyTheDownloadAndHoldsTheSdk() {
        ChannelServer.updateType = "1";
        init();

        // No success is expected here, so the test waits for the dialog itself.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, button(dialog, "next_button_updata").getVisibility());
        // Polls every 20 ms for up to one second and ignores the outcome; the next line then
        // proves that no callback came in that time.
        AppHost.runUntil(() -> !results.isEmpty(), Duration.ofMillis(20), Duration.ofSeconds(1));
        assertTrue(results.isEmpty());

        button(dialog, "button_updata").performClick();
        // The download intent is started from the application, not from the game activity.
        Intent browser = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://api.gamesdk.example/Download/game.apk", browser.getDataString());
    }

    @Test
    public void anInitAfterAFailedServerCheckChecksTheServerAgain() {
        SdkInitManager manager = new SdkInitManager();
        ApiCallback check = new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                results.add("onSuccess");
            }

            @Override
            public void onError(int errorCode) {
                results.add("onError");
            }
        };
        // With checkDown set the server check fails, so the first init ends in onError.
        ChannelServer.checkDown = true;
        manager.init(check);
        assertTrue(AppHost.runUntil(() -> results.contains("onError")));

        ChannelServer.checkDown = false;
        // Same manager and same callback: the second init must check the server again rather than
        // keep the failed result.
        manager.init(check);
        assertTrue(AppHost.runUntil(() -> results.contains("onSuccess")));
    }
}
