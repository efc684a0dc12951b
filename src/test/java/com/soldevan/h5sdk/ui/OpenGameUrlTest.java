/*
 * Has the page call onOpenGameUrl, types a URL into the input dialog that appears, and confirms,
 * expecting that URL to be loaded. It then reads getAppKey, getPaySign and getJHChannel through
 * the bridge and compares them with the expected values.
 */
package com.soldevan.h5sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import standin.AppHost;
import standin.GamePage;

/** The page opens another game URL, and reads the manifest's values. */
@RunWith(RobolectricTestRunner.class)
public class OpenGameUrlTest {

    @Test
    public void typedUrlIsLoadedAndTheManifestValuesAreGiven() throws Exception {
        GamePage.open();

        GamePage.call(js -> js.onOpenGameUrl());
        // Its result is not asserted; if the dialog never appeared, the next lines fail on a null
        // dialog.
        AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("https://game.example/h5/other/index.html");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the confirm button's work finish before the loaded URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://game.example/h5/other/index.html", GamePage.loadedUrl());

        AtomicReference<String> values = new AtomicReference<String>();
        // The three values are joined with spaces so that one comparison checks all of them.
        GamePage.call(js -> values.set(js.getAppKey() + " " + js.getPaySign() + " " + js.getJHChannel()));
        assertEquals("game_app_key game_pay_sign test_soldevan", values.get());
    }
}
