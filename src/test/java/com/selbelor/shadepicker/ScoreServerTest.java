/*
 * Each test reaches the game-over screen by setting MainMIDlet.mGameScore and showing a new
 * LevelFailed, then opens the submit form from it. Results are checked through SubmitScore's
 * fields or the top-players list. The server is shared through Phone, and tests that stop it
 * restart it on the same port in a finally block so later tests still find it.
 */
package com.selbelor.shadepicker;

import static org.junit.Assert.*;

import com.selbelor.nokia.uihelpers.CustomList;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import scoreserver.ScoreServer;

/**
 * Submits scores from the game-over screen and reads the top players, against the score server
 * stand-in that Phone starts.
 */
public class ScoreServerTest {

    private LevelFailed gameOver(int aScore) throws Exception {
        MainMIDlet.mGameScore = aScore;
        return Phone.show(new LevelFailed(Phone.start()));
    }

    private SubmitScore fill(LevelFailed aScreen, String aName, String aCountry) throws Exception {
        // (60, 290) is the submit button of the game-over screen; the form's first two items are
        // the name and country fields.
        aScreen.pointerPressed(60, 290);
        SubmitScore form = Phone.waitFor(SubmitScore.class, 2000);
        ((TextField) form.get(0)).setString(aName);
        ((TextField) form.get(1)).setString(aCountry);
        return form;
    }

    private static void waitForScore(String aScore) throws InterruptedException {
        // mScore may change some time after the screen returns, so this polls for up to 2 s (100 ×
        // 20 ms) before the final assert.
        for (int i = 0; i < 100 && !aScore.equals(SubmitScore.mScore); i++) {
            Thread.sleep(20);
        }
        assertEquals(aScore, SubmitScore.mScore);
    }

    @Test
    public void submitKeepsTheBestScoreOfANameAndTheGameOverScreenShowsIt() throws Exception {
        Phone.command(fill(gameOver(7), "Ada Lovelace", "United Kingdom"), "Submit");
        LevelFailed over = Phone.waitFor(LevelFailed.class, 3000);
        waitForScore("7");
        assertEquals("Ada Lovelace", MainMIDlet.mMaintMidlet.mSubmitScore.mName);
        assertEquals("United Kingdom", MainMIDlet.mMaintMidlet.mSubmitScore.mCountry);

        Phone.command(fill(over, "Ada Lovelace", "United Kingdom"), "Back");
        assertSame(over, Phone.waitFor(LevelFailed.class, 2000));

        // A lower score under the same name leaves the stored entry as it was, so the score stays
        // 7 and the country stays the first one.
        Phone.command(fill(gameOver(3), "Ada Lovelace", "France"), "Submit");
        Phone.waitFor(LevelFailed.class, 3000);
        waitForScore("7");
        assertEquals("United Kingdom", MainMIDlet.mMaintMidlet.mSubmitScore.mCountry);
    }

    @Test
    public void noScoreNoNameOrNoServerSendsNothing() throws Exception {
        // With a score of 0, the submit button does nothing.
        LevelFailed over = gameOver(0);
        over.pointerPressed(60, 290);
        Thread.sleep(300);
        assertSame(over, Phone.current());

        // A blank name brings an Alert at once, and the form comes back after it.
        SubmitScore form = fill(gameOver(5), " ", "Peru");
        Phone.command(form, "Submit");
        assertTrue(Phone.current() instanceof Alert);
        assertSame(form, Phone.waitFor(SubmitScore.class, 5000));

        Phone.server.stop(0);
        try {
            ((TextField) form.get(0)).setString("Grace Hopper");
            Phone.command(form, "Submit");
            Alert alert = Phone.waitFor(Alert.class, 3000);
            assertTrue(alert.getString().indexOf("can't be reached") >= 0);
            assertSame(form, Phone.waitFor(SubmitScore.class, 5000));
        } finally {
            // Restarting on Phone.port keeps the URL in the MIDlet's JAD valid; the new server
            // starts with no scores.
            Phone.server = ScoreServer.start(Phone.port);
        }
        Phone.command(form, "Back");
        Phone.waitFor(LevelFailed.class, 2000);
        waitForScore("0");
    }

    @Test
    public void topPlayersListsTheBestTenFirstAndBackReturns() throws Exception {
        // Eleven names with scores 100 to 110, so the top list must drop Ann's 100, leaving Kim
        // first and Bo Li tenth.
        String[] names = {"Ann", "Bo Li", "Cy", "Di", "Ed", "Flo", "Gus", "Hal", "Ivy", "Jo", "Kim"};
        for (int i = 0; i < names.length; i++) {
            Phone.command(fill(gameOver(100 + i), names[i], "Country " + i), "Submit");
            Phone.waitFor(LevelFailed.class, 3000);
        }
        MainMIDlet midlet = Phone.start();
        ScoreCanvas scores = Phone.show(midlet.mScoreCanvas);
        scores.pointerPressed(120, 160);
        FancyListView list = Phone.waitFor(FancyListView.class, 3000);
        Vector rows = list.getObjetcs();
        assertEquals(10, rows.size());
        FancyCustomList.FancyElement best = (FancyCustomList.FancyElement) rows.elementAt(0);
        assertEquals("Kim", best.getTitlePart());
        assertEquals("Country 10", best.getCountryPart());
        assertEquals("110", best.getContentPart());
        assertEquals("Bo Li", ((FancyCustomList.FancyElement) rows.elementAt(9)).getTitlePart());

        Phone.command(list, "back");
        scores = Phone.waitFor(ScoreCanvas.class, 2000);
        // With the server stopped, the score screen stays shown and reports the failure in mStatus
        // instead of opening the list.
        Phone.server.stop(0);
        try {
            scores.pointerPressed(120, 160);
            Thread.sleep(1000);
            assertSame(scores, Phone.current());
            assertEquals("The score server can't be reached.", scores.mStatus);
        } finally {
            Phone.server = ScoreServer.start(Phone.port);
        }
        scores.pointerPressed(212, 292);
        Phone.waitFor(MainMenu.class, 2000);
    }
}
