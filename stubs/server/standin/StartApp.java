package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.soldevan.h5sdk.ui.GameWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The app's start (README): runs the app from its launcher in Robolectric against the stand-in
 * servers and prints what the screen shows. With -Dstandin=down the config server does not answer.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        boolean down = "down".equals(System.getProperty("standin"));
        GameServer.configDown = down;
        StandInServer.start();
        AppHost.launch();
        AppHost.runUntil(() -> loadedUrl() != null || ShadowAlertDialog.getLatestAlertDialog() != null,
                Duration.ofMillis(down ? 1000 : 50), Duration.ofSeconds(down ? 300 : 60));
        System.out.println("== screen ==");
        System.out.println("game WebView: " + (loadedUrl() == null ? "(nothing loaded)" : loadedUrl()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            System.out.println("dialog: " + shadow.getTitle() + " / " + shadow.getMessage()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        }
        System.out.println("============");
    }

    private static String loadedUrl() {
        WebView view = GameWebViewActivity.gameView;
        return view == null ? null : shadowOf(view).getLastLoadedUrl();
    }
}
