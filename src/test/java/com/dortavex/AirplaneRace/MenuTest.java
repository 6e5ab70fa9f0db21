/*
 * Checks the menu's key navigation with its wrap through the banner slot, the wrapped about and
 * help texts, and the About page's privacy button. One launch in the @BeforeClass method serves
 * every test, so each one returns to the menu before it ends. Buttons are touched at rows computed
 * from the menu's own layout fields, read after its first paint.
 */
package com.dortavex.AirplaneRace;

import static emulator.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Config;
import unnamed.RaceCanvas;

public class MenuTest {
    private static MenuCanvas menu;

    @BeforeClass
    public static void launch() throws Exception {
        startAtMenu();
        menu = AirplaneRace.midlet.mainCanvas;
    }

    /** The row of button i, as paint lays it out. */
    private static int rowY(int i) {
        // Rows step by buttonGap plus 40, and the added 20 puts the touch inside the row; with
        // menuStartY 100 and buttonGap 10, row 2 is 100 + 2 * 50 + 20 = 220.
        return getInt(menu, "menuStartY") + i * (getInt(menu, "buttonGap") + 40) + 20;
    }

    private static void waitForState(int state) throws InterruptedException {
        waitUntil("screen state " + state, 2000, () -> getInt(menu, "screenState") == state);
    }

    /** -2/-1 move the selection and wrap through the banner slot; -5 on START opens the race. */
    @Test
    public void keysMoveTheSelectionAndStartOpensTheRace() throws Exception {
        touch(120, rowY(1));
        waitForState(1);
        key(-7);
        // Touching row 1 both selected it and opened its page, so the selection is still 1 after
        // -7 returns.
        assertEquals(1, getInt(menu, "selectedIndex"));
        key(-2);
        key(-2);
        key(-2);
        key(-2);
        // Four -2 presses take the selection from 1 to 5; the next -2 wraps to 0 and -1 from 0
        // wraps back to 5.
        assertEquals("the banner slot", 5, getInt(menu, "selectedIndex"));
        key(-2);
        assertEquals(0, getInt(menu, "selectedIndex"));
        key(-1);
        assertEquals(5, getInt(menu, "selectedIndex"));
        key(-1);
        assertEquals(4, getInt(menu, "selectedIndex"));
        key(-2);
        key(-2);
        // From 4, two -2 presses pass the banner slot and reach START at 0.
        key(-5);
        waitUntil("the race", 2000, () -> current() == RaceCanvas.instance);
        key(-7);
        waitUntil("the menu", 2000, () -> current() == menu);
    }

    /** Disc and HELP pass the ad state to the wrapped about and help texts; back returns. */
    @Test
    public void discAndHelpShowTheWrappedTexts() throws Exception {
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        touch(120, rowY(1));
        waitForState(1);
        String[] about = (String[]) get(menu, "aboutTextLines");
        assertTrue(String.join(" ", about).startsWith("The games have been developed by Dortavex"));
        // (235, 395) is the back image in the bottom right corner.
        touch(235, 395);
        waitForState(0);
        touch(120, rowY(2));
        waitForState(2);
        String[] help = (String[]) get(menu, "helpTextLines");
        for (int i = 0; i < help.length; i++) {
            // Each help line must fit 215 pixels in the small plain system font, and no '#' may
            // survive, since each one becomes a line break.
            assertTrue(help[i], font.stringWidth(help[i]) <= 215 && help[i].indexOf('#') < 0);
        }
        assertTrue("a # breaks the line", String.join("|", help).contains("using.|1. Press Up"));
        key(-7);
        waitForState(0);
    }

    /** About shows the JAD's name, version and vendor; the privacy button opens the policy. */
    @Test
    public void aboutOpensThePrivacyPolicy() throws Exception {
        touch(120, rowY(3));
        waitForState(3);
        assertEquals("AirplaneRace", Config.name);
        assertEquals("Version 1.0.0", Config.version);
        assertEquals("Dortavex", Config.vendor);
        String opened = "following URL: " + TextConstants.privacyPolicyUrl;
        key(-5);
        // Gives a page opened by mistake time to reach the log before the negative check.
        Thread.sleep(300);
        assertFalse("-5 opens it only with the button highlighted", logged(opened));
        key(-1);
        key(-5);
        waitUntil("the privacy page", 2000, () -> logged(opened));
        // Clearing the log means only the touch below can make the next wait succeed.
        LOG.clear();
        int fontHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
        // Follows the About page's layout down from the middle of the 400-pixel screen; with a
        // 16-pixel font it is 200 - 32 + 84 + 10 = 262.
        touch(120, 200 - 2 * fontHeight + 4 * (fontHeight + 5) + 10);
        waitUntil("the privacy page by touch", 2000, () -> logged(opened));
        key(-7);
        waitForState(0);
    }
}
