/*
 * Walks the main menu's buttons and back commands on the running MIDlet, then exits it and
 * relaunches through Phone.start to time the splash.
 */
package com.selbelor.shadepicker;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void menuOpensModesAndScoresAndItsBackExits() throws Exception {
        MainMIDlet midlet = Phone.start();
        MainMenu menu = Phone.show(new MainMenu(midlet));
        menu.pointerPressed(120, 160);
        GameMode modes = Phone.waitFor(GameMode.class, 2000);
        modes.pointerPressed(212, 292);
        menu = Phone.waitFor(MainMenu.class, 2000);
        menu.pointerPressed(120, 220);
        Phone.command(Phone.waitFor(ScoreCanvas.class, 2000), "Back");
        menu = Phone.waitFor(MainMenu.class, 2000);

        MainMIDlet.IsShowScore = false;
        menu.pointerPressed(120, 220);
        Thread.sleep(300);
        // Restored before the assert, so a failure does not leave scores disabled for later tests.
        MainMIDlet.IsShowScore = true;
        assertSame(menu, Phone.current());

        menu.pointerPressed(212, 292);
        // Exiting ends the MIDlet, so the emulator's current MIDlet is no longer this one.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());

        // A new start shows the splash for three seconds, then the menu, whose back command exits.
        midlet = Phone.start();
        assertTrue(Phone.splashShown);
        assertTrue(Phone.splashMillis > 2500);
        Phone.command(Phone.current(), "Back");
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
