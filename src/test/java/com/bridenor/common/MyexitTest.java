/*
 * Opens BRIDENOR.Myexit over a game page, presses one of its buttons, and records every callback
 * in answers. Cancel closes the dialog and calls fail at once with the message "fail". Exit calls
 * ExitSuccess later, through BRIDENOR.handler, so that branch polls before it checks.
 */
package com.bridenor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.bridenor.api.SdkConfig;
import com.soldevan.h5sdk.ui.GameWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AppHost;
import standin.GamePage;

/** BRIDENOR.Myexit, the own exit dialog: cancel answers fail, exit answers ExitSuccess through BRIDENOR.handler. */
@RunWith(RobolectricTestRunner.class)
public class MyexitTest {

    /**
     * Shared by both dialogs in the test, so cancel's answer sits at index 0 and exit's at index
     * 1.
     */
    private final List<String> answers = new CopyOnWriteArrayList<String>();

    private Dialog myexit(GameWebViewActivity game) {
        BRIDENOR.Myexit(game, new ExitListener() {
            @Override
            public void ExitSuccess(String msg) {
                answers.add("ExitSuccess " + msg);
            }

            @Override
            public void fail(String msg) {
                answers.add("fail " + msg);
            }
        });
        // Myexit shows its dialog synchronously, so the latest dialog is the one just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void tap(Dialog dialog, String id) {
        // performClick returns true only when the view has a click listener, so this also checks
        // that the button is wired.
        assertTrue(dialog.findViewById(SdkConfig.getResourceId(dialog.getContext(), id, "id")).performClick());
    }

    @Test
    public void cancelAndExitButtons() throws Exception {
        GameWebViewActivity game = GamePage.open();

        Dialog stay = myexit(game);
        tap(stay, "dialog_cancel");
        assertFalse(stay.isShowing());
        // Cancel answers synchronously; no looper idle is needed before this check.
        assertEquals("[fail fail]", answers.toString());

        Dialog leave = myexit(game);
        tap(leave, "dialog_exit");
        // The exit answer travels through the handler, so it is awaited rather than read at once.
        assertTrue(AppHost.runUntil(() -> answers.size() == 2));
        assertFalse(leave.isShowing());
        assertEquals("ExitSuccess 退出", answers.get(1));
    }
}
