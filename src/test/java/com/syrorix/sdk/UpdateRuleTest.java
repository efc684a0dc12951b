/*
 * Checks how Fgysdk.contrastUpdate turns an update answer into a dialog. With the first argument
 * false, no dialog appears. With it true, updatetype "2" gives a cancelable dialog whose later
 * button closes it. Type "1" hides that button, cannot be cancelled, and its update button starts
 * an activity on the url. An InitListener put in the static mInitlistener records what the calls
 * report.
 */
package com.syrorix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bridenor.api.SdkConfig;
import com.bridenor.common.InitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The update answer: updatetype "2" is optional (can be put off), any other is forced; "update now" opens the url. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRuleTest {

    @Test
    public void forcedVersusOptionalUpdate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fgysdk is set up with this activity before any contrastUpdate call; the started intent
        // is then read from it.
        Fgysdk.getInstatnce(activity);
        // The listener appends in call order. The final assertion expects exactly "success" then
        // "update", with no "fail".
        final List<String> told = new ArrayList<String>();
        Fgysdk.mInitlistener = new InitListener() {
            @Override
            public void Success(String msg) {
                told.add(msg);
            }

            @Override
            public void fail(String msg) {
                told.add("fail");
            }
        };

        Fgysdk.contrastUpdate(false, "2", "https://sdkserver.example/a.apk", "");
        // No dialog has been shown yet in this run, so a null latest dialog means the first call
        // showed none.
        assertEquals(null, ShadowDialog.getLatestDialog());

        Fgysdk.contrastUpdate(true, "2", "https://sdkserver.example/a.apk", "新版本");
        Dialog optional = ShadowDialog.getLatestDialog();
        View later = optional.findViewById(SdkConfig.getResId(activity, "next_button_updata", "id"));
        assertEquals(View.VISIBLE, later.getVisibility());
        assertTrue(shadowOf(optional).isCancelable());
        // Clicking the later button must dismiss the optional dialog.
        later.performClick();
        assertFalse(optional.isShowing());

        Fgysdk.contrastUpdate(true, "1", "https://sdkserver.example/b.apk", "新版本");
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, forced.findViewById(SdkConfig.getResId(activity, "next_button_updata", "id")).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
        // Pressing update on the forced dialog must start an activity whose data is the given url.
        forced.findViewById(SdkConfig.getResId(activity, "button_updata", "id")).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://sdkserver.example/b.apk", opened.getDataString());
        assertEquals("[success, update]", told.toString());
    }
}
