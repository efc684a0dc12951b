package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;

import com.soldevan.h5sdk.ui.GameWebViewActivity;
import com.soldevan.h5sdk.ui.JavaInterface;
import com.soldevan.h5sdk.ui.WebViewBase;

import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * STAND-IN for the game page's script. Robolectric's WebView runs no JavaScript, so this plays
 * the page that GameServer serves: it calls the bridge "android" on a bridge thread of its own,
 * as the WebView does, and reads the answers its callback function {@link #CALLBACK} gets: the
 * "javascript:" URLs the SDK loads into the game WebView.
 */
public final class GamePage {

    public static final String CALLBACK = "sdk";

    private static HandlerThread bridgeThread;
    private static String lastAnswer;

    private GamePage() {
    }

    /** Runs the script's calls on the bridge thread and waits until they return. */
    public static void call(final Consumer<JavaInterface> script) throws InterruptedException {
        if (bridgeThread == null) {
            bridgeThread = new HandlerThread("JavaBridge");
            bridgeThread.start();
        }
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(bridgeThread.getLooper()).post(() -> {
            try {
                script.accept(WebViewBase.getJavaInterface());
            } finally {
                done.countDown();
            }
        });
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the bridge call did not return");
        }
    }

    /**
     * Runs the app until the page's callback gets a new answer of this type and returns its data,
     * or null when none comes.
     */
    public static JSONObject answer(final String type) throws Exception {
        final String prefix = "javascript:" + CALLBACK + "('" + type + "','";
        boolean came = AppHost.runUntil(() -> {
            String url = loadedUrl();
            return url != null && url.startsWith(prefix) && !url.equals(lastAnswer);
        });
        if (!came) {
            return null;
        }
        lastAnswer = loadedUrl();
        String json = lastAnswer.substring(prefix.length(), lastAnswer.length() - 2);
        return new JSONObject(json.replace("\\'", "'").replace("\\\\", "\\"));
    }

    /** The URL last loaded into the game WebView. */
    public static String loadedUrl() {
        return GameWebViewActivity.gameView == null ? null : shadowOf(GameWebViewActivity.gameView).getLastLoadedUrl();
    }
}
