/*
 * Drives statistics reporting end to end against StandInServer. A START event must follow launch.
 * A DUR (online time) event sent while the statistics server is down must leave a record in the
 * onlineTimeInfo preferences. UploadData.retryOnlineTime then resends that record once and empties
 * the store, and a second call sends nothing. Every assertion reads the statistics traffic through
 * the sent helper.
 */
package com.soldevan.h5sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.soldevan.sdk.union.statistics.UploadData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import standin.AppHost;
import standin.GameServer;
import standin.StandInServer;

/** START after init; the online time when the app goes to the background, kept and sent again when that fails. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Returns the requests to the statistics host's /webapp/ path whose event parameter equals the
     * given name, in the order StandInServer recorded them; a request without that parameter is
     * skipped, since equals on null is false.
     */
    private static List<StandInServer.Request> sent(String event) {
        List<StandInServer.Request> found = new java.util.ArrayList<StandInServer.Request>();
        for (StandInServer.Request request : StandInServer.requests("tj.stats.example", "/webapp/")) {
            if (event.equals(request.param("event"))) {
                found.add(request);
            }
        }
        return found;
    }

    @Test
    public void startAndOnlineTimeAreReported() throws Exception {
        StandInServer.start();
        ActivityController<Activity> app = AppHost.launch();
        Activity game = app.get();
        assertTrue(AppHost.runUntil(() -> sent("START").size() == 1));
        assertTrue(new JSONObject(sent("START").get(0).param("device_info")).has("deviceid"));

        // the app goes to the background while the statistics server is down
        GameServer.statisticsDown = true;
        // The process list is replaced with a single entry for this package marked
        // IMPORTANCE_CACHED, so a check of running processes through ActivityManager sees the app
        // in the background when the activity stops.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(game.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        app.pause().stop();
        assertTrue(AppHost.runUntil(() -> !game.getSharedPreferences("onlineTimeInfo", Context.MODE_PRIVATE).getAll().isEmpty()));
        // StandInServer records the failed attempt too, so the first DUR request holds the st
        // value that the later resend must repeat.
        String st = sent("DUR").get(0).param("st");

        // the next init sends the kept record once
        GameServer.statisticsDown = false;
        UploadData.retryOnlineTime(game);
        assertTrue(AppHost.runUntil(() -> game.getSharedPreferences("onlineTimeInfo", Context.MODE_PRIVATE).getAll().isEmpty()));
        UploadData.retryOnlineTime(game);
        // With a condition that is never true, the loop runs until its time runs out, giving the
        // second retry time to send; the result is not asserted.
        AppHost.runUntil(() -> false, Duration.ofMillis(20), Duration.ofSeconds(1));
        assertEquals(2, sent("DUR").size());
        assertEquals(st, sent("DUR").get(1).param("st"));
    }
}
