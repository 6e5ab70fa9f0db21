package com.dortavex.AirplaneRace;

import static emulator.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import emulator.StandInServer;
import unnamed.RecordStoreHelper;

public class UnapprovedTest {

    /**
     * Any other answer, or a refused connection, leaves the run unapproved: nothing is stored, no
     * AdsManager runs its check, the splash turns skippable, and exiting ends the MIDlet at once.
     * A JAD without IOF asks the server too.
     */
    @Test
    public void anyOtherAnswerOrAFailureLeavesTheRunUnapproved() throws Exception {
        StandInServer server = new StandInServer();
        server.proxyHttp();
        server.answer("/vAppAdsController", "Yes", "VservAppAdsEnabled", "No");
        String check = "AdsCheckUrl: " + server.url("/check");

        // "IOF:" with no value removes the property from the JAD.
        start("IOF:", check);
        assertEquals(1, server.requests("/vAppAdsController").size());
        assertTrue(((SplashCanvas) current()).skipEnabled);
        AirplaneRace.midlet.midpStop();
        waitUntil("the exit", 2000, () -> destroyed());

        // Port 1 makes the approval connection fail.
        System.setProperty("http.proxyPort", "1");
        start("IOF: Yes", check);
        assertEquals("", RecordStoreHelper.getValue("CheckADD"));
        passSplash();
        key(-7);
        key(-7);
        waitUntil("the exit", 2000, () -> destroyed());
        // Leaves time for any check to arrive before the test asserts that none did.
        Thread.sleep(300);
        assertTrue(server.requests("/check").isEmpty());
    }
}
