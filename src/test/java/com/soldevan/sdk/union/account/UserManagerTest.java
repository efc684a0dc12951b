/*
 * Exercises UserManager's stored accounts and login token against the storage of a Robolectric
 * activity. Three stores for two users are read back as the newest record, with one row per user
 * name. A token saved now is returned until its stored time is two days old.
 */
package com.soldevan.sdk.union.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own set-up activity as the
     * Context for every UserManager call.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static UserInfo user(String name, String password, int status) {
        UserInfo info = new UserInfo();
        info.setUserName(name);
        info.setPassword(password);
        info.setStatus(status);
        return info;
    }

    @Test
    public void storedUsersAreReadBackNewestFirstOneRowEach() throws Exception {
        UserManager users = UserManager.getInstance();
        assertNull(users.getStoredUSerInfo(activity));

        users.storeUserInfo(activity, user("alice01", "p1", 0), "plain1");
        // The short sleeps put each store at a later clock time than the one before, so which
        // record is newest does not rest on two stores sharing a time.
        Thread.sleep(5);
        users.storeUserInfo(activity, user("bob0001", "p2", 18), null);
        Thread.sleep(5);
        users.storeUserInfo(activity, user("alice01", "p3", 0), "plain3");

        Bundle stored = users.getStoredUSerInfo(activity);
        assertEquals("alice01", stored.getString("user_name"));
        assertEquals("p3", stored.getString("password"));
        assertEquals("plain3", stored.getString("normalPass"));
        assertEquals(17, stored.getInt("status"));
        assertEquals(1, users.checkUserInfo(activity, "alice01").size());
        // bob0001 was stored with a null plain password, which must be read back as an empty
        // string.
        assertEquals("", users.checkUserInfo(activity, "bob0001").get(0).get("normalPass"));
    }

    @Test
    public void loginTokenExpiresAfterTwoDays() {
        UserManager users = UserManager.getInstance();
        users.saveLoginToken(activity, "alice01", "tok");
        assertEquals("tok", users.getLoginToken(activity, "token"));

        // This is in seconds, not milliseconds: 2 * 24 * 3600 = 172800 seconds before now. It is
        // written over the time key in loginToken so the saved token looks two days old.
        long twoDaysAgo = System.currentTimeMillis() / 1000 - 2 * 24 * 3600;
        activity.getSharedPreferences("loginToken", Context.MODE_PRIVATE).edit().putLong("time", twoDaysAgo).commit();
        assertEquals("", users.getLoginToken(activity, "token"));
    }
}
