/*
 * Launches with IOF Yes and the JVM's HTTP proxy pointed at a local server that answers the
 * approval request with VservAppAdsEnabled: Yes, then checks how the request is sent and that the
 * approval is stored under CheckADD.
 */
package com.dortavex.AirplaneRace;

import static emulator.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import emulator.StandInServer;
import unnamed.RecordStoreHelper;

public class ServerApprovalTest {

    /** The server's "Yes" approves and is stored, and the menu opens straight after the start ads. */
    @Test
    public void aYesFromTheServerApprovesAndOpensTheMenu() throws Exception {
        StandInServer server = new StandInServer();
        server.proxyHttp();
        server.answer("/vAppAdsController", "", "VservAppAdsEnabled", "Yes");

        start("IOF: Yes", "AdsCheckUrl: " + server.url("/check"));
        waitUntil("the menu", 2000, () -> current() == AirplaneRace.midlet.mainCanvas);
        // This request reaches the local server only through the proxy, so its URI arrives whole
        // and is matched in full.
        StandInServer.Request asked = server.requests("http://adserver.example/vAppAdsController").get(0);
        assertEquals("POST", asked.method());
        assertEquals("1001", asked.headers().getFirst("smAppId"));
        assertEquals("get", asked.headers().getFirst("RequestCode"));
        assertEquals("Yes", RecordStoreHelper.getValue("CheckADD"));
        // The ad network check at AdsCheckUrl runs after approval on its own timer, hence the
        // wait.
        waitUntil("the ad network check", 2000, () -> server.requests("/check").size() == 1);
    }
}
