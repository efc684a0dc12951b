/*
 * Logs in once through the action 33 login screen, then opens the container's other pages one
 * after another with invokeAction. Each page must close through its own button or back. The
 * earlier login matters: the sign-up prompt must show the logged-in name and password, and the
 * bind-phone page greets that same account. Each page is a fresh ActivityContainer, fetched with
 * AppHost.started right after its invoke.
 */
package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.soldevan.h5sdk.ui.GameWebViewActivity;
import com.soldevan.sdk.union.UnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.UserServer;

/** The other pages of the container: protocol (41), sign-up prompt (39), bind phone (38), notice (40). */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void protocolPromptBindPhoneAndNotice() throws Exception {
        UserServer.account("player06", "secret06", "");
        GameWebViewActivity game = OwnScreens.launch();
        OwnScreens.Result login = new OwnScreens.Result();
        UnionSDK.getInstance().invokeAction(game, 33, null, login);
        ActivityContainer container = AppHost.started(ActivityContainer.class);
        AppHost.type(container, "soldevan_login_et_name", "player06");
        AppHost.type(container, "soldevan_login_et_pwd", "secret06");
        AppHost.tap(container, "soldevan_login_btn_login");
        OwnScreens.await(login);

        // back on a later notice screen closes it and leaves the finished login as it was
        UnionSDK.getInstance().invokeAction(game, 40, null, null);
        ActivityContainer again = AppHost.started(ActivityContainer.class);
        // Back must finish only this notice container. The assertion after it checks that the
        // finished login's Result still holds 0 after the back press.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Integer.valueOf(0), login.code);

        // These pages are invoked with a null callback, so only their views, toasts and finishing
        // state are checked.
        UnionSDK.getInstance().invokeAction(game, 41, null, null);
        ActivityContainer protocol = AppHost.started(ActivityContainer.class);
        // Only a fragment of the protocol text is matched, so the rest of the wording is free to
        // change.
        assertTrue(AppHost.text(protocol, "soldevan_protocol_text").contains("协议"));
        AppHost.tap(protocol, "soldevan_protocol_btn_ok");
        assertTrue(protocol.isFinishing());

        UnionSDK.getInstance().invokeAction(game, 39, null, null);
        ActivityContainer prompt = AppHost.started(ActivityContainer.class);
        String shown = AppHost.text(prompt, "soldevan_prompt_text");
        // The shown text doubles as the failure message, so a mismatch prints what the prompt
        // really said.
        assertTrue(shown, shown.contains("player06") && shown.contains("secret06"));
        AppHost.tap(prompt, "soldevan_prompt_btn_ok");
        assertTrue(prompt.isFinishing());

        UnionSDK.getInstance().invokeAction(game, 38, null, null);
        ActivityContainer bind = AppHost.started(ActivityContainer.class);
        assertEquals("您的账号：player06", AppHost.text(bind, "soldevan_float_btn_account_bind_phone_user_name"));
        AppHost.type(bind, "soldevan_float_btn_account_bind_phone_number", "13800000006");
        AppHost.tap(bind, "soldevan_float_btn_account_bind_phone_get_code");
        // The bind page sends its SMS in the background. The test waits until UserServer holds one
        // for the number, then types that code back.
        assertTrue(AppHost.runUntil(() -> UserServer.lastSms("13800000006") != null));
        AppHost.type(bind, "soldevan_float_btn_account_bind_phone_code", UserServer.lastSms("13800000006"));
        AppHost.tap(bind, "soldevan_float_btn_account_bind_phone_submit");
        // The page finishes only after the server answers, hence runUntil rather than a direct
        // check.
        assertTrue(AppHost.runUntil(bind::isFinishing));
        assertEquals("手机 绑定成功", ShadowToast.getTextOfLatestToast());

        UnionSDK.getInstance().invokeAction(game, 40, null, null);
        ActivityContainer notice = AppHost.started(ActivityContainer.class);
        assertEquals("公告", AppHost.text(notice, "soldevan_tv_container_title"));
        // The notice page uses the container's shared header: the title is set and the header logo
        // is hidden.
        assertEquals(View.GONE, AppHost.view(notice, "soldevan_iv_container_logo").getVisibility());
        AppHost.tap(notice, "soldevan_btn_container_close");
        assertTrue(notice.isFinishing());
    }
}
