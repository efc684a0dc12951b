/*
 * Logs the page in with onLoginRsp, then sends a login role report and a role update. Each report
 * becomes a statistics request to /webapp/ whose event parameter is GAME or ROLEUPDATE. The test
 * parses the JSON in device_info and user_info and checks the channel, uid, role name and updated
 * level.
 */
package com.soldevan.h5sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppHost;
import standin.GamePage;
import standin.StandInServer;

/** The page's role reports reach the statistics with the device and role data. */
@RunWith(RobolectricTestRunner.class)
public class RoleInfoTest {

    /**
     * Returns the first recorded statistics request with the given event, or null if none has been
     * made yet; runUntil polls on that null.
     */
    private static StandInServer.Request statistic(String event) {
        for (StandInServer.Request request : StandInServer.requests("tj.stats.example", "/webapp/")) {
            if (event.equals(request.param("event"))) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void roleReportsAreUploaded() throws Exception {
        GamePage.open();
        GamePage.call(js -> js.onLoginRsp("{\"user_id\":\"4001\",\"access_token\":\"tok\"}"));
        // The login answer is taken before the role reports are sent, so they follow a login the
        // page has already received.
        GamePage.answer("user_info");

        GamePage.call(js -> js.onLoginRoleInfo("{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"3\",\"server_id\":\"s1\",\"type\":\"1\"}"));
        GamePage.call(js -> js.onUpdateRoleInfo("{\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"4\",\"server_id\":\"s1\"}"));
        assertTrue(AppHost.runUntil(() -> statistic("GAME") != null && statistic("ROLEUPDATE") != null));

        JSONObject device = new JSONObject(statistic("GAME").param("device_info"));
        assertEquals("test_soldevan", device.getString("channel"));
        JSONObject role = new JSONObject(statistic("GAME").param("user_info"));
        assertEquals("4001", role.getString("uid"));
        assertEquals("Hero", role.getString("rolename"));
        // Level 4 comes from the update, not the 3 in the login report.
        assertEquals("4", new JSONObject(statistic("ROLEUPDATE").param("user_info")).getString("level"));
        assertEquals("test_soldevan", new JSONObject(statistic("ROLEUPDATE").param("device_info")).getString("channel"));
    }
}
