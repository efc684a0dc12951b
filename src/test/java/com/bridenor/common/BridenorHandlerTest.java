/*
 * Checks how BRIDENOR.handler routes messages by their what code. Codes 1 and 2 pass their object
 * to BRIDENOR.apiListenerInfo, and the message that ExitHelper.exitApp sends reaches
 * BRIDENOR.mExitListener.ExitSuccess. All three messages wait on the main looper until it is
 * idled, so both listeners must be set before then.
 */
package com.bridenor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bridenor.model.LoginMessageinfo;
import com.bridenor.sdk.ExitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** BRIDENOR.handler: what 1 (login) and 2 (bill number) go to the game's listener, the exit message to the exit listener. */
@RunWith(RobolectricTestRunner.class)
public class BridenorHandlerTest {

    @Test
    public void handlerCodes() {
        final List<Object> results = new ArrayList<Object>();
        final List<String> exits = new ArrayList<String>();
        BRIDENOR.apiListenerInfo = new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                results.add(obj);
            }
        };
        BRIDENOR.mExitListener = new ExitListener() {
            @Override
            public void ExitSuccess(String msg) {
                exits.add(msg);
            }

            @Override
            public void fail(String msg) {
                exits.add("fail");
            }
        };
        LoginMessageinfo login = new LoginMessageinfo();
        BRIDENOR.handler.obtainMessage(1, login).sendToTarget();
        BRIDENOR.handler.obtainMessage(2, "bill1").sendToTarget();
        // exitApp gets a bare Activity and the handler; the message it sends is the one that ends
        // up in the exits list.
        ExitHelper.exitApp(Robolectric.buildActivity(Activity.class).get(), BRIDENOR.handler);
        // Robolectric's paused main looper holds the posted messages until this idle, then
        // delivers them in send order.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, results.size());
        assertSame(login, results.get(0));
        assertEquals("bill1", results.get(1));
        // Only ExitSuccess ran, with its message; a call to fail would have added "fail" instead.
        assertEquals("[退出]", exits.toString());
    }
}
