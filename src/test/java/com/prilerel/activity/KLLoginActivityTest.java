/*
 * Exercises the prilerel KLLoginActivity as BRIDENOR.login starts it. openLogin initialises the
 * SDK with BRIDENOR.initInterface and waits for "success". It then calls login and builds the
 * activity from the intent that the game activity started. Both listeners add to one list, which
 * is cleared between init and login so that login results start at index 0. One test enters a
 * wrong password and then the right one; the other registers a phone with an SMS code in
 * KLRegisterActivity and finds the login screen filled in.
 */
package com.prilerel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.prilerel.common.ApiListenerInfo;
import com.prilerel.common.BRIDENOR;
import com.prilerel.common.InitListener;
import com.prilerel.init.AppConfig;
import com.prilerel.model.LoginMessageinfo;
import com.prilerel.utils.AccountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AppHost;
import standin.ChannelAccounts;
import standin.StandInServer;

/** The channel login screen as Fgysdk opens it: the server's refusals, then the login that goes to the game. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KLLoginActivityTest {

    /**
     * Shared by the init and login listeners; openLogin clears it once init has reported.
     */
    private final List<Object> results = new CopyOnWriteArrayList<Object>();
    private Activity game;

    private ActivityController<KLLoginActivity> openLogin() throws Exception {
        StandInServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        BRIDENOR.initInterface(game, 7, "YOUR_APP_KEY", new InitListener() {
            @Override
            public void Success(String msg) {
                results.add(msg);
            }

            @Override
            public void fail(String msg) {
            }
        });
        // Login is called only after init reports "success", so the screen opens on an initialised
        // SDK.
        assertTrue(AppHost.runUntil(() -> results.contains("success")));
        // Clearing here makes index 0 the first login result.
        results.clear();
        BRIDENOR.login(game, 7, "YOUR_APP_KEY", new ApiListenerInfo() {
            @Override
            public void onSuccess(Object obj) {
                results.add(obj);
            }
        });
        // BRIDENOR.login starts the screen with an intent; building the activity from that intent
        // keeps the intent's extras.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(KLLoginActivity.class, intent).setup();
    }

    private void tap(Activity activity, String id) {
        // Ids are looked up by name through AppConfig.getResId rather than through generated
        // resource constants.
        activity.findViewById(AppConfig.getResId(activity, id, "id")).performClick();
    }

    private void type(Activity activity, String id, String text) {
        ((EditText) activity.findViewById(AppConfig.getResId(activity, id, "id"))).setText(text);
    }

    @Test
    public void aRefusedPasswordStaysOnTheScreenAndTheRightOneLogsIn() throws Exception {
        ChannelAccounts.register("kltester", "right-pass");
        KLLoginActivity login = openLogin().get();

        type(login, "kl_edit_user", "kltester");
        type(login, "kl_edit_pwd", "wrong-pass");
        tap(login, "kl_login");
        // The refusal arrives asynchronously, so the toast text is polled for.
        assertTrue(AppHost.runUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("fail", ((LoginMessageinfo) results.get(0)).getResult());
        assertFalse(login.isFinishing());
        // After a refusal the login button is enabled again, so the same screen can retry.
        assertTrue(login.findViewById(AppConfig.getResId(login, "kl_login", "id")).isEnabled());

        type(login, "kl_edit_pwd", "right-pass");
        tap(login, "kl_login");
        // A successful login finishes the screen.
        assertTrue(AppHost.runUntil(login::isFinishing));
        LoginMessageinfo info = (LoginMessageinfo) results.get(1);
        ChannelAccounts.Account account = ChannelAccounts.find("kltester");
        assertEquals("success", info.getResult());
        assertEquals(account.uid, info.getUid());
        assertEquals(account.gametoken, info.getGametoken());
        // The session id reported with the login is the one held in AppConfig.sessionId.
        assertEquals(AppConfig.sessionId, info.getSessid());
        // the account is kept for the next login
        assertEquals("kltester", new AccountStore(login).getAccounts().get(0).get("account"));
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheSentOneRegistersThePhone() throws Exception {
        ActivityController<KLLoginActivity> controller = openLogin();
        KLLoginActivity login = controller.get();
        // Register opens KLRegisterActivity with an intent; the test builds it from the login
        // screen's next started activity.
        tap(login, "kl_register");
        KLRegisterActivity register = Robolectric.buildActivity(KLRegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        String phone = "13800000001";
        type(register, "kl_edit_iphone", phone);
        tap(register, "kl_codebt");
        assertTrue(AppHost.runUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));

        // A code other than the one sent is refused, and no account is created for the phone.
        type(register, "kl_edit_cord", "000000");
        type(register, "kl_edit_password2", "phone-pass");
        tap(register, "kl_phoneregister");
        assertTrue(AppHost.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(register.isFinishing());
        assertEquals(null, ChannelAccounts.find(phone));

        // ChannelAccounts.lastSms gives the code that was sent to this phone, and that code
        // completes the registration.
        type(register, "kl_edit_cord", ChannelAccounts.lastSms(phone));
        tap(register, "kl_phoneregister");
        assertTrue(AppHost.runUntil(register::isFinishing));
        assertEquals(phone, ChannelAccounts.find(phone).mobile);
        // back on the login screen the new account is filled in
        controller.pause().resume();
        assertEquals(phone, login.accountEdit.getText().toString());
        assertEquals("phone-pass", login.passwordEdit.getText().toString());
    }
}
