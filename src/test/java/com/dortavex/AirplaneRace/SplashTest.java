/*
 * Checks the splash's once-a-second repaint, what its first paints show, and that only a skippable
 * splash leaves on input. A second splash, built with false, is painted by hand into an off-screen
 * 240x400 image so its frames can be counted exactly, then made current to show that it ignores a
 * key and a touch.
 */
package com.dortavex.AirplaneRace;

import static emulator.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SplashTest {

    /**
     * The splash repaints once a second: the logo on black for two paints, then the splash image,
     * and the prompt from the sixth paint when skippable. Only a skippable splash leaves for the
     * menu on a key or touch.
     */
    @Test
    public void theSplashPaintsOnceASecondAndOnlyASkippableOneLeaves() throws Exception {
        // A proxy on port 1 refuses the approval request, which leaves the run unapproved and the
        // launched splash skippable, as the final touch relies on.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        start("IOF: Yes");
        long shown = System.currentTimeMillis();
        SplashCanvas splash = (SplashCanvas) current();
        waitUntil("six paints", 8000, () -> getInt(splash, "frameCount") > 5);
        // frameCount above 5 means at least six paints, which at one a second cannot come within
        // 4000 ms of the splash being shown.
        assertTrue("one paint a second", System.currentTimeMillis() - shown >= 4000);

        int splashColour = pixel(Image.createImage("/res/splash/Splash.jpg"), 5, 5);
        int logoColour = pixel(Image.createImage("/res/splash/main.png"), 5, 5);
        SplashCanvas fixed = new SplashCanvas(AirplaneRace.midlet, false);
        Image screen = Image.createImage(240, 400);
        for (int paint = 1; paint <= 6; paint++) {
            fixed.paint(screen.getGraphics());
            if (paint <= 2) {
                // During the first two paints the logo sits centred at (120, 200) on a black
                // screen.
                assertEquals(logoColour, pixel(screen, 120, 200));
                assertEquals(0xff000000, pixel(screen, 5, 5));
            } else {
                assertEquals(splashColour, pixel(screen, 5, 5));
            }
        }
        assertEquals("no prompt when not skippable", splashColour, pixel(screen, 5, 395));
        // The launched splash has already passed five paints, so this paint draws the prompt with
        // its black bar at the bottom, where the fixed one still shows the splash image.
        splash.paint(screen.getGraphics());
        assertEquals("the prompt's bar", 0xff000000, pixel(screen, 5, 395));

        AirplaneRace.display.setCurrent(fixed);
        waitUntil("the fixed splash", 2000, () -> current() == fixed);
        key(-5);
        touch(120, 200);
        assertSame(fixed, current());
        AirplaneRace.display.setCurrent(splash);
        waitUntil("the splash", 2000, () -> current() == splash);
        touch(120, 200);
        waitUntil("the menu", 2000, () -> current() == AirplaneRace.midlet.mainCanvas);
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Forcing the alpha byte to opaque lets colours compare whatever alpha getRGB reports.
        return rgb[0] | 0xff000000;
    }
}
