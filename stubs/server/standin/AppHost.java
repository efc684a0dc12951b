package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * STAND-IN for the device: Robolectric is the host the app runs in here. This starts the app the
 * way a launcher does and runs its main thread while the stand-in servers answer.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the activity that the manifest declares for the launcher, from the launcher intent. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        intent.setClassName(app.getPackageName(), launcher.getName());
        return (ActivityController<Activity>) Robolectric.buildActivity(launcher, intent).setup();
    }

    /**
     * Runs the main thread until the condition holds or the limit (real time) has passed; between
     * its turns the main thread's clock goes on by step.
     */
    public static boolean runUntil(BooleanSupplier condition, Duration step, Duration limit) {
        long end = System.nanoTime() + limit.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        return condition.getAsBoolean();
    }

    /** runUntil with the clock going on as fast as real time. */
    public static boolean runUntil(BooleanSupplier condition) {
        return runUntil(condition, Duration.ofMillis(20), Duration.ofSeconds(30));
    }

    /** Waits for the activity the app starts next, which must be of this type, and returns its intent. */
    public static Intent startedIntent(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        if (!runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)) {
            throw new AssertionError("nothing started");
        }
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return next[0];
    }

    /** Waits for the activity the app starts next, which must be of this type, and runs it. */
    public static <T extends Activity> T started(Class<T> type) {
        T activity = Robolectric.buildActivity(type, startedIntent(type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The view of the screen with this id name (the SDKs look their ids up by name too). */
    public static View view(Activity activity, String id) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        if (view == null) {
            throw new AssertionError("no view " + id);
        }
        return view;
    }

    public static void type(Activity activity, String id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    public static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    public static void tap(Activity activity, String id) {
        if (!view(activity, id).performClick()) {
            throw new AssertionError(id + " takes no tap");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
