/*
 * Opens the login screen directly by its intent. The first test checks the forgotten-password
 * link. It also checks that a password login answers the page's login call with ret 1, and that
 * getUserInfo turns the authorize code into the registered uid. The second test writes an accounts
 * file and checks that the screen still opens, with an empty user field.
 */
package com.bridenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import standin.ChannelAccounts;
import standin.GamePage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.AppHost;

/** The login screen by its intent; its password login reaches the game through BRIDENOR.handler (what 1). */
@RunWith(RobolectricTestRunner.class)
public class KLLoginActivityTest {

    @Test
    public void passwordLoginGivesThePageAnAuthorizeCode() throws Exception {
        ChannelAccounts.Account account = ChannelAccounts.register("bn29", "pass2929");
        GamePage.open();
        GamePage.call(js -> js.onLogin());
        // The page's login call must have started the prilerel login screen. The bridenor one is
        // then opened by the test itself.
        AppHost.startedIntent(com.prilerel.activity.KLLoginActivity.class);
        KLLoginActivity login = BridenorScreens.open(KLLoginActivity.class);

        // the forgotten-password link opens the page the init reply named
        AppHost.tap(login, "kl_forgetpassword");
        assertEquals("https://sdkserver.example/h5/fpwd", AppHost.startedIntent(KLUserinfoActivity.class).getStringExtra("url"));

        BridenorScreens.logIn(login, "bn29", "pass2929");
        JSONObject answer = GamePage.answer("login");
        assertEquals(1, answer.getInt("ret"));
        GamePage.call(js -> js.getUserInfo(answer.optString("authorize_code")));
        assertEquals(account.uid, GamePage.answer("user_info").getString("user_id"));
    }

    @Test
    public void anAccountFileWithNoWholeRecordOpensTheScreenEmpty() throws Exception {
        File accounts = new File(Environment.getExternalStorageDirectory(), "bridenor/accounts.txt");
        // Files.write doesn't create folders, so the bridenor directory is made first.
        accounts.getParentFile().mkdirs();
        Files.write(accounts.toPath(), "bn16:pass1616#".getBytes(StandardCharsets.UTF_8));

        KLLoginActivity login = BridenorScreens.open(KLLoginActivity.class);
        assertFalse(login.isFinishing());
        // With this file content, the user field stays empty and is not filled from the file.
        assertEquals("", AppHost.text(login, "kl_edit_user"));
    }
}
