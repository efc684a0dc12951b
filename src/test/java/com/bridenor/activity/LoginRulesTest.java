/*
 * Drives KLLoginActivity through BridenorScreens and AppHost against StandInServer, with accounts
 * registered in ChannelAccounts, and then checks what the login screen kept. The first test logs
 * in two accounts one after the other. It expects AccountFile to hold both, the newest to be
 * prefilled, and the popup list to be ordered newest first, with a pick filling in both name and
 * password. The second test sends a wrong password and expects a refusal toast, a "fail" result to
 * the static BRIDENOR.apiListenerInfo, the screen to stay open, and nothing saved in AccountStore
 * or AccountFile.
 */
package com.bridenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;

import com.bridenor.api.SdkConfig;
import com.bridenor.common.ApiListenerInfo;
import com.bridenor.common.BRIDENOR;
import com.bridenor.model.LoginMessageinfo;
import com.bridenor.utils.AccountFile;
import com.bridenor.utils.AccountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AppHost;
import standin.ChannelAccounts;
import standin.StandInServer;

/** The login screen's rules: saved accounts after two logins (store and file keep both), a refused login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRulesTest {

    @Test
    public void twoLoginsAreBothSavedNewestFirst() throws Exception {
        StandInServer.start();
        ChannelAccounts.register("bnfirst", "pass0001");
        ChannelAccounts.register("bnsecond", "pass0002");
        // Each logIn completes before the next open, so the second screen prefills the name the
        // first login saved.
        BridenorScreens.logIn(BridenorScreens.open(KLLoginActivity.class), "bnfirst", "pass0001");
        KLLoginActivity second = BridenorScreens.open(KLLoginActivity.class);
        assertEquals("bnfirst", AppHost.text(second, "kl_edit_user"));
        BridenorScreens.logIn(second, "bnsecond", "pass0002");
        // Two different names give two entries, so the file keeps earlier accounts rather than
        // only the last one.
        assertEquals(2, new AccountFile().readAll().size());

        KLLoginActivity third = BridenorScreens.open(KLLoginActivity.class);
        assertEquals("bnsecond", AppHost.text(third, "kl_edit_user"));
        AppHost.tap(third, "userlist");
        // The popup appears asynchronously, so runUntil polls until the window shows before its
        // list is read.
        assertTrue(AppHost.runUntil(() -> third.window.isShowing()));
        ListView list = third.window.getContentView().findViewById(SdkConfig.getResourceId(third, "poplist", "id"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("bnsecond", list.getAdapter().getItem(0));
        // Item 0 is the newest account, so position 1 is bnfirst; clicking it must fill in its
        // name and its saved password.
        list.performItemClick(null, 1, 1);
        assertEquals("bnfirst", AppHost.text(third, "kl_edit_user"));
        assertEquals("pass0001", AppHost.text(third, "kl_edit_pwd"));
    }

    @Test
    public void aRefusedLoginTellsWhyAndSavesNothing() throws Exception {
        StandInServer.start();
        ChannelAccounts.register("bnrefused", "right");
        List<Object> results = new CopyOnWriteArrayList<Object>();
        // The listener is a static field, so it is set before the screen opens and collects
        // whatever this login reports.
        BRIDENOR.apiListenerInfo = new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                results.add(obj);
            }
        };
        KLLoginActivity login = BridenorScreens.open(KLLoginActivity.class);
        AppHost.type(login, "kl_edit_user", "bnrefused");
        AppHost.type(login, "kl_edit_pwd", "wrong");
        AppHost.tap(login, "kl_login");

        assertTrue(AppHost.runUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertEquals("fail", ((LoginMessageinfo) results.get(0)).getResult());
        // With nothing stored, getAccounts returns null rather than an empty list, as this
        // assertion requires.
        assertNull(new AccountStore(login).getAccounts());
        assertFalse(new AccountFile().hasAccounts());
    }
}
