package com.soldevan.sdk.union.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridenor.api.SdkConfig;
import com.bridenor.api.SdkState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;
import standin.GamePage;

/** At the start both channel SDKs initialise (prilerel's server and the fusion server) before the game config loads. */
@RunWith(RobolectricTestRunner.class)
public class MokeInitTest {

    @Test
    public void channelInitComesBeforeTheGameConfig() throws Exception {
        GamePage.open();

        List<StandInServer.Request> all = StandInServer.requests();
        StandInServer.Request fusion = StandInServer.requests("sdkserver.example", "/Api/Common/FusionInit").get(0);
        StandInServer.Request config = StandInServer.requests("ipay.example", "/api/getConfig").get(0);
        assertEquals("1001", fusion.param("appid"));
        assertEquals("ddt_moke", fusion.param("ver"));
        assertTrue(all.indexOf(fusion) < all.indexOf(config));
        assertTrue(StandInServer.requests("api.gamesdk.example", "/Api/Common/SdkInit").stream().anyMatch(r -> r.method.equals("POST")));
        // the fusion session is kept under both of its names, and the contact data for the pay screen
        assertTrue(SdkConfig.sessid.startsWith("fs"));
        assertEquals(SdkConfig.sessid, SdkState.sessionId);
        assertEquals("800000001", SdkConfig.contactInfo.get("qq"));
    }
}
