package com.dortavex.AirplaneRace;

import static emulator.Emulator.*;
import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.Test;

import emulator.StandInServer;
import unnamed.RecordStoreHelper;

public class StartTest {

    /**
     * IOF "No" stores the approval at once and never asks the server; the start ads hand back to
     * a skippable splash that a key leaves for the menu. A later launch finds the stored approval.
     * An approved run exits through the exit ads.
     */
    @Test
    public void iofNoApprovesAtOnceAndALaterLaunchSkipsTheServer() throws Exception {
        // A fresh home directory leaves the file record store with nothing from earlier runs.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        rms = "file";
        StandInServer server = new StandInServer();
        server.proxyHttp();
        server.answer("/vAppAdsController", "", "VservAppAdsEnabled", "Yes");
        String check = "AdsCheckUrl: " + server.url("/check");

        start(check);
        assertEquals("Yes", RecordStoreHelper.getValue("CheckADD"));
        waitUntil("the splash", 2000, () -> current() instanceof SplashCanvas);
        SplashCanvas splash = (SplashCanvas) current();
        assertTrue(splash.skipEnabled);
        // The splash is skippable, but a key before the sixth paint is ignored.
        key(-5);
        assertSame("a key before five paints does nothing", splash, current());
        passSplash();
        waitUntil("the start check", 2000, () -> server.requests("/check").size() == 1);

        key(-7);
        key(-7);
        waitUntil("the exit", 2000, () -> destroyed());
        // One check comes from the start ads' manager and one from the exit ads' manager.
        assertEquals("the exit ads' manager checks too", 2, server.requests("/check").size());

        // The same home keeps CheckADD, so even with IOF Yes the server is not asked again.
        start(check, "IOF: Yes");
        passSplash();
        assertTrue(server.requests("/vAppAdsController").isEmpty());
    }
}
