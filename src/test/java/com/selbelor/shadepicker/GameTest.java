/*
 * Drives MainCanvas through Phone's running MIDlet. openGame picks a mode on a fresh GameMode
 * screen, and screen paints the canvas into an off-screen image. The block helpers turn a block
 * number into the pixel at that block's centre, which is used both for reading colours and for
 * tapping. The helpers read static game state (GameMode.mGameMode), so a board must be open before
 * they are called. The timer and pause tests sleep in real time and read the private countdown by
 * reflection.
 */
package com.selbelor.shadepicker;

import static org.junit.Assert.*;

import com.selbelor.utilities.tools.FileHandler;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Plays the game as a player does: taps at the coordinates MainCanvas draws at, and finds the
 * light block by the board's own pixels.
 */
public class GameTest {

    /**
     * Block side in pixels for modes 1 to 4, indexed by GameMode.mGameMode, so index 0 is never
     * read. Blocks are laid out with a 1-pixel gap, and mode m gives m + 1 blocks a side.
     */
    private static final int[] WIDTH = {0, 108, 72, 54, 43};

    /**
     * The mode buttons are 45 pixels apart, mode 1 at y 130 and mode 4 at y 265.
     */
    private MainCanvas openGame(int aMode) throws Exception {
        MainMIDlet midlet = Phone.start();
        GameMode modes = Phone.show(new GameMode(midlet));
        modes.pointerPressed(120, 130 + (aMode - 1) * 45);
        return Phone.waitFor(MainCanvas.class, 2000);
    }

    /**
     * Painting into a 240 by 320 image, the emulated screen size, lets pixels be read without
     * depending on what the display has drawn.
     */
    private static Image screen(MainCanvas aCanvas) {
        Image image = Image.createImage(240, 320);
        aCanvas.paint(image.getGraphics());
        return image;
    }

    /**
     * Centre of a block column: the board starts at x 12, and each column takes its side plus the
     * gap. In mode 1 (side 108), column 1 centres at 12 + 109 + 54 = 175.
     */
    private static int blockX(int aColumn) {
        return 12 + aColumn * (WIDTH[GameMode.mGameMode] + 1) + WIDTH[GameMode.mGameMode] / 2;
    }

    /**
     * Same as blockX for rows, with the board starting at y 38. In mode 4 (side 43), row 4 centres
     * at 38 + 176 + 21 = 235.
     */
    private static int blockY(int aRow) {
        return 38 + aRow * (WIDTH[GameMode.mGameMode] + 1) + WIDTH[GameMode.mGameMode] / 2;
    }

    /**
     * The block, numbered row by row from 0, whose colour none of the others has.
     */
    private static int lightBlock(MainCanvas aCanvas) {
        Image image = screen(aCanvas);
        int side = GameMode.mGameMode + 1;
        for (int k = 0; k < side * side; k++) {
            int colour = Phone.pixel(image, blockX(k % side), blockY(k / side));
            int same = 0;
            // Each block counts itself, so a count of 1 means no other block shares its centre
            // colour; the first such block in row order is returned.
            for (int other = 0; other < side * side; other++) {
                same += Phone.pixel(image, blockX(other % side), blockY(other / side)) == colour ? 1 : 0;
            }
            if (same == 1) {
                return k;
            }
        }
        throw new AssertionError("no light block");
    }

    private static int colourOf(MainCanvas aCanvas, int aBlock) {
        int side = GameMode.mGameMode + 1;
        return Phone.pixel(screen(aCanvas), blockX(aBlock % side), blockY(aBlock / side));
    }

    private static void tapBlock(MainCanvas aCanvas, int aBlock) {
        int side = GameMode.mGameMode + 1;
        aCanvas.pointerPressed(blockX(aBlock % side), blockY(aBlock / side));
    }

    private static int timer(MainCanvas aCanvas) throws Exception {
        return ((Integer) Phone.field(aCanvas, "mTimerCounter")).intValue();
    }

    @Test
    public void eachModeDealsItsBoardAndBackReturnsToTheMenu() throws Exception {
        for (int mode = 1; mode <= 4; mode++) {
            MainCanvas game = openGame(mode);
            assertEquals(mode, GameMode.mGameMode);
            Image image = screen(game);
            // Pixel (4, 300) lies left of the board near the bottom of the screen and is taken as
            // the background colour.
            int background = Phone.pixel(image, 4, 300);
            int last = mode;
            // last is the index of the final row and column. edge is the x just past that column's
            // gap, 230 in mode 1. Together the three checks show that the corner block is drawn
            // and that nothing lies right of or below the board.
            int edge = 12 + (last + 1) * (WIDTH[mode] + 1);
            assertNotEquals(background, Phone.pixel(image, blockX(last), blockY(last)));
            assertEquals(background, Phone.pixel(image, edge + 2, blockY(last)));
            assertEquals(background, Phone.pixel(image, 14, 38 + (last + 1) * (WIDTH[mode] + 1) + 2));
        }
        GameMode modes = Phone.show(new GameMode(MainMIDlet.mMaintMidlet));
        modes.pointerPressed(212, 292);
        Phone.waitFor(MainMenu.class, 2000);
    }

    @Test
    public void theLightBlockScoresAGapDoesNothingAndADarkBlockEndsTheGame() throws Exception {
        MainCanvas game = openGame(1);
        int light = lightBlock(game);
        tapBlock(game, light);
        assertEquals("the first tap only starts play", 0, MainMIDlet.mGameScore);
        assertSame(GameState.PLAYING, MainCanvas.mGameState);

        // On a 2 by 2 board every block but the light one is dark, so the next block, wrapping at
        // 4, gives a dark colour.
        int dark = colourOf(game, (light + 1) % 4);
        tapBlock(game, light);
        assertEquals(1, MainMIDlet.mGameScore);
        light = lightBlock(game);
        assertNotEquals("a new board in the next colour", dark, colourOf(game, (light + 1) % 4));

        // Column 0 ends at x 119, so x 120 is the gap between the columns; y 146 is likewise the
        // gap between the rows. Neither tap hits a block.
        game.pointerPressed(12 + 108, 60);
        game.pointerPressed(60, 38 + 108);
        assertSame(GameState.PLAYING, MainCanvas.mGameState);
        assertEquals(1, MainMIDlet.mGameScore);

        tapBlock(game, (light + 1) % 4);
        assertSame(GameState.GAMEOVER, MainCanvas.mGameState);
        assertEquals(1, MainMIDlet.mGameScore);
        Thread.sleep(700);
        assertSame("the board stays for a tick", game, Phone.current());
        Phone.waitFor(LevelFailed.class, 3000);
    }

    @Test
    public void theTimerRunsOnlyWhilePlayingAndEndsTheGameAtZero() throws Exception {
        MainCanvas game = openGame(2);
        Thread.sleep(1500);
        assertEquals(30, timer(game));
        // A tap below the board starts play. The 26 to 28 range allows for tick timing around the
        // 2.1 s sleep.
        game.pointerPressed(120, 300);
        Thread.sleep(2100);
        int left = timer(game);
        assertTrue(left <= 28 && left >= 26);

        Phone.command(game, "Back");
        assertSame(GameState.PAUSED, MainCanvas.mGameState);
        Thread.sleep(1500);
        assertEquals(left, timer(game));

        game.pointerPressed(60, 280);
        game.pointerPressed(120, 300);
        java.lang.reflect.Field counter = MainCanvas.class.getDeclaredField("mTimerCounter");
        counter.setAccessible(true);
        // With the countdown at 1, the next tick reaches zero and ends the game.
        counter.setInt(game, 1);
        Phone.waitFor(LevelFailed.class, 4000);
        assertEquals(0, timer(game));
    }

    @Test
    public void pauseResumesOrStartsANewGameOrGoesBackToTheModes() throws Exception {
        MainCanvas game = openGame(1);
        game.pointerPressed(120, 300);
        tapBlock(game, lightBlock(game));
        Thread.sleep(1100);
        game.pointerPressed(210, 290);
        assertSame(GameState.PAUSED, MainCanvas.mGameState);
        int left = timer(game);

        // While paused, (60, 280) goes back to waiting for a tap with score and countdown kept,
        // (135, 280) starts a new game, and (210, 280) leaves for the mode list.
        game.pointerPressed(60, 280);
        assertSame(GameState.GAMEINITIAL, MainCanvas.mGameState);
        assertEquals(1, MainMIDlet.mGameScore);
        assertEquals(left, timer(game));

        // The platform resumes a paused MIDlet by calling startApp again: the game stays shown.
        Phone.start().startApp();
        Thread.sleep(300);
        assertSame(game, Phone.current());

        game.pointerPressed(120, 300);
        game.pointerPressed(210, 290);
        game.pointerPressed(135, 280);
        assertSame(GameState.GAMEINITIAL, MainCanvas.mGameState);
        assertEquals(0, MainMIDlet.mGameScore);
        assertEquals(30, timer(game));

        game.pointerPressed(120, 300);
        game.pointerPressed(210, 290);
        game.pointerPressed(210, 280);
        Phone.waitFor(GameMode.class, 2000);
    }

    @Test
    public void theSoundButtonSwapsItsIconAndTheGameGoesOn() throws Exception {
        MainMIDlet.isSoundPlay = false;
        MainCanvas game = openGame(1);
        game.pointerPressed(120, 300);
        assertEquals(0xC03030, Phone.pixel(screen(game), 20, 280));
        game.pointerPressed(20, 280);
        assertTrue(MainMIDlet.isSoundPlay);
        assertEquals(0x30C030, Phone.pixel(screen(game), 20, 280));
        Thread.sleep(500);
        tapBlock(game, lightBlock(game));
        assertEquals(1, MainMIDlet.mGameScore);
        game.pointerPressed(20, 280);
        assertFalse(MainMIDlet.isSoundPlay);
        assertEquals(0xC03030, Phone.pixel(screen(game), 20, 280));
        assertSame(GameState.PLAYING, MainCanvas.mGameState);
    }

    @Test
    public void gameOverKeepsTheBestScoreOfEachModeAndPlaysAgain() throws Exception {
        MainCanvas game = openGame(3);
        // best is the running maximum of scores, which the game-over screen and the locals3 record
        // must hold after each round.
        int[] scores = {1, 0, 2}, best = {1, 1, 2};
        for (int i = 0; i < scores.length; i++) {
            assertEquals(0, MainMIDlet.mGameScore);
            assertEquals(3, GameMode.mGameMode);
            game.pointerPressed(120, 300);
            for (int hit = 0; hit < scores[i]; hit++) {
                tapBlock(game, lightBlock(game));
            }
            tapBlock(game, (lightBlock(game) + 1) % 16);
            LevelFailed over = Phone.waitFor(LevelFailed.class, 3000);
            assertEquals(best[i], ((Integer) Phone.field(over, "localScore")).intValue());
            assertEquals(String.valueOf(best[i]), FileHandler.ReadData("locals3", "0"));
            assertEquals("0", FileHandler.ReadData("locals4", "0"));
            over.pointerPressed(i < 2 ? 130 : 200, 290);
            if (i < 2) {
                game = Phone.waitFor(MainCanvas.class, 2000);
            }
        }
        Phone.waitFor(GameMode.class, 2000);
    }
}
