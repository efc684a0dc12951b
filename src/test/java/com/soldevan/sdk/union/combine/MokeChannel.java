package com.soldevan.sdk.union.combine;

import static org.junit.Assert.assertTrue;

import com.prilerel.activity.KLLoginActivity;

import standin.AppHost;

/** Test steps in the moke flavour: the app started with the channel (config dv "1") and its screens. */
final class MokeChannel {

    private MokeChannel() {
    }

    /** Password login on the channel's login screen, which must close. */
    static void logIn(KLLoginActivity login, String user, String password) {
        AppHost.type(login, "kl_edit_user", user);
        AppHost.type(login, "kl_edit_pwd", password);
        AppHost.tap(login, "kl_login");
        assertTrue(AppHost.runUntil(login::isFinishing));
    }
}
