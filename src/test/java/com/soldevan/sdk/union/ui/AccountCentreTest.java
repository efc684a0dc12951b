/*
 * Drives the float menu's account centre for a player on the own channel. From the logo's popup
 * menu it opens AccountActivity, whose three-row list leads to ResetPassActivity screens for
 * changing the password, binding a phone and real-name checks. A second tap on the bound phone row
 * unbinds it through a dialog. After each screen finishes, the row's status text shows whether the
 * change reached the list. The test sets the list field before the open and status helpers use it.
 */
package com.soldevan.sdk.union.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.soldevan.sdk.union.ui.floatbutton.AccountActivity;
import com.soldevan.sdk.union.ui.floatbutton.ResetPassActivity;
import com.soldevan.sdk.union.ui.floatwidget.FloatWindowSmallView;
import com.soldevan.sdk.union.ui.res.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.UserServer;

/** The menu's account centre: change password, bind (a wrong code refused), unbind, real name. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {

    private ListView list;

    @Test
    public void accountCentreChangesPasswordBindsUnbindsAndVerifies() throws Exception {
        OwnScreens.ownChannel();
        UserServer.account("player08", "secret08", "");
        OwnScreens.launch();
        FloatWindowSmallView logo = OwnScreens.loginAndShowLogo("player08", "secret08");
        // The touch starts and ends at the same point, so the logo gets a tap with no movement,
        // which opens the popup menu read next.
        OwnScreens.touch(logo, new float[]{10, 10}, new float[]{10, 10});
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(UIManager.getID(logo.getContext(), "soldevan_float_menu_account")).performClick();
        AccountActivity account = AppHost.started(AccountActivity.class);
        list = (ListView) AppHost.view(account, "soldevan_float_btn_account_listView");
        assertTrue(AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        assertEquals("账号：player08", AppHost.text(account, "soldevan_float_btn_account_user_name"));

        // change password: the result reaches the list
        ResetPassActivity change = open(0);
        // The change screen starts with the current password already in its first field.
        assertEquals("secret08", AppHost.text(change, "soldevan_reset_pass_first"));
        AppHost.type(change, "soldevan_reset_pass_second", "newpass08");
        AppHost.tap(change, "soldevan_reset_pass_submit");
        assertTrue(AppHost.runUntil(change::isFinishing));
        assertEquals("当前密码：newpass08", status(0));

        // bind phone: a wrong SMS code is refused, the right one binds
        ResetPassActivity bind = open(1);
        AppHost.type(bind, "soldevan_float_btn_account_bind_phone_number", "13800000008");
        AppHost.tap(bind, "soldevan_float_btn_account_bind_phone_get_code");
        assertTrue(AppHost.runUntil(() -> UserServer.lastSms("13800000008") != null));
        String code = UserServer.lastSms("13800000008");
        // Picks a code that surely differs from the one sent: 654321 when the real code is 123456,
        // otherwise 123456.
        AppHost.type(bind, "soldevan_float_btn_account_bind_phone_code", code.equals("123456") ? "654321" : "123456");
        AppHost.tap(bind, "soldevan_float_btn_account_bind_phone_submit");
        assertTrue(AppHost.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused code keeps the bind screen open, so the right code is typed into the same
        // screen.
        assertFalse(bind.isFinishing());
        AppHost.type(bind, "soldevan_float_btn_account_bind_phone_code", code);
        AppHost.tap(bind, "soldevan_float_btn_account_bind_phone_submit");
        assertTrue(AppHost.runUntil(bind::isFinishing));
        assertEquals("已绑定", status(1));

        // the bound phone is unbound through the dialog
        shadowOf(list).performItemClick(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ResetPassActivity unbind = AppHost.started(ResetPassActivity.class);
        AppHost.tap(unbind, "soldevan_reset_pass_get_code");
        assertTrue(AppHost.runUntil(() -> UserServer.lastSms("13800000008") != null));
        // On the unbind screen the SMS code goes into the first field, the one that held the
        // current password on the change screen.
        AppHost.type(unbind, "soldevan_reset_pass_first", UserServer.lastSms("13800000008"));
        AppHost.tap(unbind, "soldevan_reset_pass_submit");
        assertTrue(AppHost.runUntil(unbind::isFinishing));
        assertEquals("未绑定", status(1));

        // real name
        ResetPassActivity real = open(2);
        AppHost.type(real, "soldevan_reset_pass_first", "张三");
        AppHost.type(real, "soldevan_reset_pass_second", "110101199001011234");
        AppHost.tap(real, "soldevan_reset_pass_submit");
        assertTrue(AppHost.runUntil(real::isFinishing));
        assertEquals("已认证", status(2));
    }

    /**
     * Clicks a list row, asserting that an item click listener handled it, and returns the
     * ResetPassActivity the click started; each of the three rows opens this same activity class.
     */
    private ResetPassActivity open(int row) {
        assertTrue(shadowOf(list).performItemClick(row));
        return AppHost.started(ResetPassActivity.class);
    }

    private String status(int row) {
        // The row view is built fresh from the adapter rather than read from the screen, so its
        // text reflects the adapter's current data even before the list is laid out again.
        TextView status = (TextView) list.getAdapter().getView(row, null, list)
                .findViewById(UIManager.getID(list.getContext(), "soldevan_float_btn_account_item_bindPhone"));
        return status.getText().toString();
    }
}
