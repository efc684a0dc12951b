package com.soldevan.h5sdk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AppHost;
import standin.GameServer;
import standin.StandInServer;

/** A config answer with no content shows the failure dialog at once (a class of its own, as the app starts once a process). */
@RunWith(RobolectricTestRunner.class)
public class GameStartRefusedTest {

    @Test
    public void configWithoutContentShowsTheFailureDialog() throws Exception {
        GameServer.configRefused = true;
        StandInServer.start();
        AppHost.launch();

        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("游戏加载失败"));
    }
}
