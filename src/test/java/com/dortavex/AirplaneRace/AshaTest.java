package com.dortavex.AirplaneRace;

import static emulator.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.RaceCanvas;

public class AshaTest {

    /**
     * On an Asha 501 the menu has four items and a BACK command instead of the back image: BACK
     * returns from a page or the race, and on the menu exits. Select on the banner slot stays.
     */
    @Test
    public void theAsha501VariantUsesBackAndFourItems() throws Exception {
        startAtMenu("device/asha501.xml");
        MenuCanvas menu = AirplaneRace.midlet.mainCanvas;
        // From START, -1 wraps back to the slot after the last item, index 4 with four items.
        key(-1);
        assertEquals("the banner slot after four items", 4, getInt(menu, "selectedIndex"));
        key(-5);
        assertSame("no exit from the banner", menu, current());
        key(-2);
        key(-2);
        key(-5);
        waitUntil("the about text", 2000, () -> getInt(menu, "screenState") == 1);
        // The spot where the back image sits on other devices; here touching it must change
        // nothing.
        touch(235, 395);
        assertEquals("no back image to touch", 1, getInt(menu, "screenState"));
        command("BACK");
        assertEquals(0, getInt(menu, "screenState"));

        key(-1);
        key(-5);
        waitUntil("the race", 2000, () -> current() == RaceCanvas.instance);
        // BACK leaves the race for the menu; on the menu, a second BACK exits.
        command("BACK");
        waitUntil("the menu", 2000, () -> current() == menu);
        command("BACK");
        waitUntil("the exit", 2000, () -> destroyed());
    }
}
