package com.dortavex.AirplaneRace;

import static emulator.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {

    /** The shipped JAD: the MIDlet starts, the splash turns skippable and a key opens the menu. */
    @Test
    public void startsAndReachesTheMenu() throws Exception {
        start();
        waitUntil("the splash", 5000, () -> current() instanceof SplashCanvas);
        SplashCanvas splash = (SplashCanvas) current();
        waitUntil("the skip prompt", 10000, () -> getInt(splash, "frameCount") > 5);
        key(-5);
        waitUntil("the menu", 2000, () -> current() == AirplaneRace.midlet.mainCanvas);
    }
}
