/*
 * Sends one role report from the page, with no login first, and waits until both receivers have
 * it: FusionServer.roles and the channel's Roleinfo request. The page's keys role_id, role_name,
 * role_level and server_id must reach the fusion server as roleid, rolename, rolelevel and
 * serverid. The channel request must carry roleid and serverid.
 */
package com.soldevan.sdk.union.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.AppHost;
import standin.FusionServer;
import standin.GamePage;
import standin.StandInServer;

/** The page's role report reaches the fusion server and the channel's server. */
@RunWith(RobolectricTestRunner.class)
public class MokeRoleTest {

    @Test
    public void roleReportReachesBothChannelServers() throws Exception {
        GamePage.open();
        GamePage.call(js -> js.onLoginRoleInfo(
                "{\"role_id\":\"r28\",\"role_name\":\"勇士\",\"role_level\":\"12\",\"server_id\":\"s3\",\"type\":\"1\"}"));

        // The two receivers are filled independently, so a single wait covers both before either
        // is read.
        assertTrue(AppHost.runUntil(() -> !FusionServer.roles.isEmpty()
                && !StandInServer.requests("api.gamesdk.example", "/Api/Rolemember/Roleinfo").isEmpty()));
        Map<String, String> fusion = FusionServer.roles.get(0);
        assertEquals("r28", fusion.get("roleid"));
        assertEquals("勇士", fusion.get("rolename"));
        assertEquals("12", fusion.get("rolelevel"));
        assertEquals("s3", fusion.get("serverid"));
        StandInServer.Request channel = StandInServer.requests("api.gamesdk.example", "/Api/Rolemember/Roleinfo").get(0);
        assertEquals("r28", channel.param("roleid"));
        assertEquals("s3", channel.param("serverid"));
    }
}
