/*
 * Drives the menu's two ways out: the -7 confirmation dialog and the EXIT item, whose rating
 * prompt hangs on an exit counter kept in the record store under RatedTime. The second test
 * relaunches four times, seeding RatedTime or Rated right after each launch, so each exit checks
 * one branch of that counter.
 */
package com.dortavex.AirplaneRace;

import static emulator.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import unnamed.RecordStoreHelper;

public class ExitTest {

    /** -7 asks "Do you want to exit?"; No returns to the menu, Yes ends the MIDlet. */
    @Test
    public void theExitConfirmationReturnsOnNoAndExitsOnYes() throws Exception {
        startAtMenu();
        MenuCanvas menu = AirplaneRace.midlet.mainCanvas;
        key(-7);
        assertEquals(6, getInt(menu, "screenState"));
        // The touch at (210, 385) lands on No and the one at (30, 385) on Yes, as the state and
        // exit checks after each show.
        touch(210, 385);
        assertEquals(0, getInt(menu, "screenState"));
        key(-7);
        touch(30, 385);
        waitUntil("the exit", 2000, () -> destroyed());
    }

    /**
     * Needs a fresh launch with START selected: -1 wraps from 0 to the banner slot 5, a second -1
     * reaches 4, the EXIT item, and -5 selects it.
     */
    private static void exitFromTheMenu() throws Exception {
        key(-1);
        key(-1);
        key(-5);
    }

    /**
     * EXIT counts the exits in storage and asks for a rating on the first and every third one;
     * Rate opens the store and stores Rated, the dialog's Exit ends the MIDlet.
     */
    @Test
    public void exitAsksForARatingOnTheFirstAndEveryThirdExit() throws Exception {
        startAtMenu();
        exitFromTheMenu();
        waitUntil("the rating dialog", 2000, () -> current() instanceof Alert);
        assertEquals("1", RecordStoreHelper.getValue("RatedTime"));
        command("Rate");
        waitUntil("the store page", 2000, () -> logged("following URL: http://store.ovi.mobi/"));
        assertEquals("Yes", RecordStoreHelper.getValue("Rated"));
        assertFalse(destroyed());
        command("Exit");
        waitUntil("the exit", 2000, () -> destroyed());

        startAtMenu();
        RecordStoreHelper.putValue("RatedTime", "x");
        exitFromTheMenu();
        // A RatedTime that is not a number makes EXIT do nothing at all: no dialog, no exit, and
        // the menu stays current.
        assertFalse("a non-numeric count does nothing", destroyed());
        assertSame(AirplaneRace.midlet.mainCanvas, current());
        RecordStoreHelper.putValue("RatedTime", "1");
        // The selection is still on EXIT, so -5 alone exits again; a count of 1 becomes 2, which
        // asks for no rating.
        key(-5);
        waitUntil("the exit", 2000, () -> destroyed());
        assertEquals("2", RecordStoreHelper.getValue("RatedTime"));

        startAtMenu();
        // A count of 3 becomes 4, three exits after the first, so the dialog returns.
        RecordStoreHelper.putValue("RatedTime", "3");
        exitFromTheMenu();
        waitUntil("the rating dialog", 2000, () -> current() instanceof Alert);
        assertEquals("4", RecordStoreHelper.getValue("RatedTime"));

        startAtMenu();
        RecordStoreHelper.putValue("Rated", "Yes");
        exitFromTheMenu();
        waitUntil("the exit", 2000, () -> destroyed());
        // With Rated stored, EXIT ends the MIDlet at once and leaves RatedTime unwritten, so it
        // reads as empty.
        assertEquals("", RecordStoreHelper.getValue("RatedTime"));
    }
}
