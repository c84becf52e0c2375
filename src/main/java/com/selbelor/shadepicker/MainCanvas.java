/*
 * Runs the game screen. The screen shows a square grid of blocks in one colour, and one block,
 * chosen at random, is a slightly lighter shade. A tap on that block scores a point and builds a
 * new board; a tap on any other block ends the game. The static mGameState (GAMEINITIAL, PLAYING,
 * PAUSED, GAMEOVER) is read and changed by pointer input, button callbacks, the back command and a
 * periodic thread tick, and paint uses it to choose between the board and the pause screen.
 * showNotify must run before any input or painting, because it loads images, sizes the grid from
 * GameMode.mGameMode, builds the buttons and starts the sound player and the timer thread;
 * hideNotify releases them again.
 */
package com.selbelor.shadepicker;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.rectangle.Rectangle;
import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements IButtonInterface, IMmitThreadInterface, IMmitSoundPlayerInterface {

    private Image mImageBg, mImageTap;
    private Image mImagePauseBg;
    private ButtonClass mButtonSound, mButtonBack;
    private ButtonClass[] mButtonPause = new ButtonClass[3];
    /**
     * Hit boxes for the blocks. loadRectangle replaces this array with one of mRow by mColumn, so
     * the 5x5 size only holds until the screen is first shown.
     */
    private Rectangle[][] mRectangle = new Rectangle[5][5];
    /**
     * mRectX and mRectY are the grid's top-left corner and mRectWidth is the side of each square
     * block; neighbouring blocks are one pixel apart.
     */
    private int mRow, mColumn, mRectX, mRectY, mRectWidth;
    private int mScreenWidth, mScreenHeight;
    /**
     * mTotalCounter counts correct taps since the last new game and sets how close the light shade
     * is to the dark one; mTimerCounter is the remaining count shown as the clock;
     * mGameOverCounter counts ticks spent in GAMEOVER.
     */
    private int mTotalCounter = 0, mTimerCounter = 30, mGameOverCounter = 0;
    /**
     * mLighColorPosition is a 1-based index in row-major order; on a 3x3 grid the value 5 is the
     * centre block (row 1, column 1 counting from zero).
     */
    private int mLighColorPosition, mRedDark, mGreenDark, mBlueDark, mRedLight, mGreenLight, mBlueLight;
    /**
     * Selects the colour family in loadRectangle; it cycles 1 to 7 and then back to 1.
     */
    private int mColorCounter = 0;
    /**
     * Pause buttons get the id BUTTON_RESUME plus their index, so indexes 0, 1 and 2 map to
     * RESUME, NEWGAME and BACKPAUSE; these three ids must stay consecutive and in this order.
     */
    private final int BUTTON_SOUND = 1, BUTTON_BACK = 2, BUTTON_RESUME = 3, BUTTON_NEWGAME = 4, BUTTON_BACKPAUSE = 5;
    private final int BACKGROUND_SOUND = 1, GAMEOVER_SOUND = 2, WRONG_SOUND = 3, COMPLETE_SOUND = 4;
    /**
     * Static, so it is shared with other code; showNotify resets it to GAMEINITIAL each time this
     * screen is shown.
     */
    public static GameState mGameState = GameState.GAMEINITIAL;
    private MainMIDlet mMainMIDlet;
    private MMITThread mThread;
    private SoundPlayer mSoundPlayer;


    public MainCanvas(MainMIDlet aMIDlet) {
        mMainMIDlet = aMIDlet;
        setFullScreenMode(true);
        mScreenWidth = MMITMainMidlet.GetScreenWidth();
        mScreenHeight = MMITMainMidlet.GetScreenHeight();
        // The platform back command behaves like BUTTON_BACK. During play it pauses and stops the
        // sound; in any other state it leaves for the GameMode screen through a full-screen ad.
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {

                if (mGameState == GameState.PLAYING) {
                    mGameState = GameState.PAUSED;
                    try {
                        mSoundPlayer.stopAllPlayer();
                    } catch (Exception e) {
                    }
                } else {

                    System.out.println("back pressd");
                    BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(new GameMode(mMainMIDlet));
                }
            }
        });
    }

    protected void showNotify() {
        super.showNotify();
        // Each showing starts on the tap-to-play screen, whatever state the game was left in.
        mGameState = GameState.GAMEINITIAL;
        loadData();
        // loadData must run first, because loadRectangle builds the grid from mRow, mColumn and
        // mRectWidth.
        loadRectangle();
        mSoundPlayer = new SoundPlayer(this);
        // Id 1 is the value MMITThreadNotificationCallback switches on; every tick of this thread
        // counts the timer down by one.
        mThread = new MMITThread(this, 1);
        mThread.StartThread(1000);
    }

    protected void paint(Graphics g) {
        // The pause screen draws only its own background and buttons. Every other state, including
        // GAMEOVER, draws the board.
        if (mGameState != GameState.PAUSED) {
            g.drawImage(mImageBg, 0, 0, 0);
            g.setColor(255, 255, 255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

            g.drawString("Score: " + MainMIDlet.mGameScore, 10, 11, 0);
            g.drawString(Convert_Time(mTimerCounter), 165, 11, 0);
            // k counts blocks in the same row-major order as pointerPressed and loadRectangle, so
            // the highlighted block is the one the hit test treats as correct.
            int k = 0;
            for (int i = 0; i < mRow; i++) {
                for (int j = 0; j < mColumn; j++) {
                    k++;
                    if (mLighColorPosition == k) {
                        g.setColor(mRedLight, mGreenLight, mBlueLight);
                    } else {
                        g.setColor(mRedDark, mGreenDark, mBlueDark);
                    }
                    // Uses the same formula as loadRectangle. For example, in mode 2 (3x3 grid,
                    // width 72) column 2 starts at 12 + 2 * 73 = 158 and ends at 230.
                    g.fillRect(mRectX + j * (mRectWidth + 1), mRectY + i * (mRectWidth + 1), mRectWidth, mRectWidth);
                }
            }
            // Before play the tap-to-play image is drawn 65 px above the bottom. Otherwise the
            // sound button is drawn, and the back button only on devices without a hardware back
            // key.
            if (mGameState == GameState.GAMEINITIAL) {
                g.drawImage(mImageTap, (mScreenWidth - mImageTap.getWidth()) / 2, mScreenHeight - 65, 0);
            } else {
                mButtonSound.DrawButtons(g);
                if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
                    mButtonBack.DrawButtons(g);
                }
            }
        } else if (mGameState == GameState.PAUSED) {
            g.drawImage(mImagePauseBg, 0, 0, 0);
            // The last pause button is the exit-to-menu one. Like the in-game back button, it is
            // shown and hit-tested only when there is no hardware back key; loadData lays out the
            // other two to match.
            for (int i = 0; i < mButtonPause.length; i++) {
                if (i == mButtonPause.length - 1) {
                    if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
                        mButtonPause[i].DrawButtons(g);
                    }
                } else {
                    mButtonPause[i].DrawButtons(g);
                }
            }
        }
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);

        // The first tap anywhere starts play and the background music. That tap is not hit-tested
        // against the blocks.
        if (mGameState == GameState.GAMEINITIAL) {
            mGameState = GameState.PLAYING;
            playSound(BACKGROUND_SOUND);

        } else if (mGameState == GameState.PLAYING) {
            boolean isLightBlockTapped = false;
            // Taps on buttons return before the block hit test, so they never count as a right or
            // wrong tap.
            if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
                if (mButtonBack.IsButtonPointerPressed(x, y)) {
                    repaint();
                    return;
                }
            }
            if (mButtonSound.IsButtonPointerPressed(x, y)) {
                repaint();
                return;
            }

            int k = 0;
            for (int i = 0; i < mRow; i++) {
                for (int j = 0; j < mColumn; j++) {
                    k++;
                    if (mRectangle[i][j].contains(x, y)) {
                        if (k == mLighColorPosition) {

                            isLightBlockTapped = true;
                            mTotalCounter++;
                            MainMIDlet.mGameScore++;
                            break;
                        } else {
                            // This break leaves only the inner loop; the check below it stops the
                            // outer one.
                            isLightBlockTapped = false;
                        }
                    }
                }
                // Stops both loops once the board is rebuilt. loadRectangle keeps the same
                // geometry, so the second pass below still finds the tap inside a block, but
                // isLightBlockTapped keeps it from ending the game.
                if (isLightBlockTapped) {
                    // mTotalCounter has already been incremented, so the new board's light shade
                    // uses the updated count.
                    loadRectangle();
                    break;
                }
            }
            {
                // A tap on any block other than the light one ends the game
                boolean isBlockTapped = false;
                for (int i = 0; i < mRow; i++) {
                    for (int j = 0; j < mColumn; j++) {
                        if (mRectangle[i][j].contains(x, y)) {
                            isBlockTapped = true;
                            break;
                        }
                    }
                    if (isBlockTapped) {
                        if (!isLightBlockTapped) {
                            playSound(WRONG_SOUND);
                            mGameState = GameState.GAMEOVER;
                            break;
                        }

                    }
                }

            }
        } else if (mGameState == GameState.PAUSED) {
            // The buttons were built with this canvas as their IButtonInterface, so a hit comes
            // back through ButtonClickNotification with the button's id.
            for (int i = 0; i < mButtonPause.length; i++) {
                if (i == mButtonPause.length - 1) {
                    if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
                        mButtonPause[i].IsButtonPointerPressed(x, y);
                    }
                } else {
                    mButtonPause[i].IsButtonPointerPressed(x, y);
                }
            }
        }

        repaint();
    }

    /**
     * Each call starts a new thread, so loading and playing sound does not block the event thread.
     * Nothing plays while isSoundPlay is false.
     */
    private void playSound(final int id) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                if (MainMIDlet.isSoundPlay) {
                    if (id == BACKGROUND_SOUND) {
                        mSoundPlayer.playSoundMP3("/res/sound/bg.mp3", 20);
                    } else if (id == GAMEOVER_SOUND) {
                        mSoundPlayer.playSoundMP3("/res/sound/over.mp3", 1);
                    } else if (id == WRONG_SOUND) {
                        mSoundPlayer.playSoundMP3("/res/sound/wrong.mp3", 2);
                    } else if (id == COMPLETE_SOUND) {
                        mSoundPlayer.playSoundMP3("/res/sound/positive.mp3", 3);
                    }
                }
            }
        });
        t.start();
    }

    /**
     * Loads the images, sizes the grid and builds every button; showNotify calls it on each
     * showing, after hideNotify has cleared everything.
     */
    private void loadData() {
        mImageBg = MMITMainMidlet.loadImage("gameImage/background.jpg");
        mImagePauseBg = MMITMainMidlet.loadImage("pause/pausedbg.jpg");
        mImageTap = MMITMainMidlet.loadImage("gameImage/taptoplay.png");
        // The grid is (1 + mode) blocks square. Mode 1 is a 2x2 grid of 108 px blocks, 217 px
        // wide, so it ends at x 229; mode 4 is a 5x5 grid of 43 px blocks, 219 px wide. Any mode
        // outside 1 to 4 leaves mRectWidth unchanged.
        mRow = 1 + GameMode.mGameMode;
        mColumn = 1 + GameMode.mGameMode;
        mRectX = 12;
        mRectY = 38;
        switch (GameMode.mGameMode) {
            case 1:
                mRectWidth = 108;
                break;
            case 2:
                mRectWidth = 72;
                break;
            case 3:
                mRectWidth = 54;
                break;
            case 4:
                mRectWidth = 43;
                break;
        }


        if (MainMIDlet.isSoundPlay) {
            // The sound button's image shows the current sound setting, and the same image is used
            // for its normal and pressed states.
            mButtonSound = new ButtonClass("gameButton/on.png", "gameButton/on.png", 0, 0, BUTTON_SOUND, this);
        } else {
            mButtonSound = new ButtonClass("gameButton/off.png", "gameButton/off.png", 0, 0, BUTTON_SOUND, this);
        }
        mButtonSound.SetCordinates(10, mScreenHeight - 50);
        mButtonBack = new ButtonClass("gameButton/back.png", "gameButton/backp.png", 0, 0, BUTTON_BACK, this);
        mButtonBack.SetCordinates(190, mScreenHeight - 50);

        // The exit button sits at x 190. The other two move 30 px right when a hardware back key
        // hides the exit button, at x 70 and 145 instead of 40 and 115.
        for (int i = 0; i < mButtonPause.length; i++) {
            if (i == mButtonPause.length - 1) {
                mButtonPause[i] = new ButtonClass("gameButton/3.png", "gameButton/3s.png", 0, 0, BUTTON_RESUME + i, this);
                mButtonPause[i].SetCordinates(190, mScreenHeight - 60);
            } else {
                mButtonPause[i] = new ButtonClass("pause/" + (i + 1) + ".png", "pause/" + (i + 1) + "s.png", 0, 0, BUTTON_RESUME + i, this);
                if (MMITMainMidlet.IsHardwareBackKeySupported()) {
                    mButtonPause[i].SetCordinates(70 + i * 75, mScreenHeight - 60);
                } else {
                    mButtonPause[i].SetCordinates(40 + i * 75, mScreenHeight - 60);

                }
            }

        }
    }

    public void ButtonClickNotification(int aButtonID) {
        switch (aButtonID) {
            case BUTTON_SOUND:

                // Toggling builds a new button with the other image; the constructor places it at
                // 0,0, so its position must be set again below.
                MainMIDlet.isSoundPlay = !MainMIDlet.isSoundPlay;
                if (MainMIDlet.isSoundPlay) {
                    playSound(BACKGROUND_SOUND);
                    mButtonSound = new ButtonClass("gameButton/on.png", "gameButton/on.png", 0, 0, BUTTON_SOUND, this);

                } else {
                    try {
                        mSoundPlayer.stopAllPlayer();
                    } catch (Exception e) {
                    }
                    mButtonSound = new ButtonClass("gameButton/off.png", "gameButton/off.png", 0, 0, BUTTON_SOUND, this);

                }
                mButtonSound.SetCordinates(10, mScreenHeight - 50);
                break;

            case BUTTON_BACK:


                // Same behaviour as the platform back command registered in the constructor.
                if (mGameState == GameState.PLAYING) {
                    mGameState = GameState.PAUSED;
                    try {
                        mSoundPlayer.stopAllPlayer();
                    } catch (Exception e) {
                    }
                } else {

                    System.out.println("back pressd");
                    BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(new GameMode(mMainMIDlet));
                }
                break;
            case BUTTON_RESUME:
                // Resume returns to the tap-to-play state, not to PLAYING, so the player must tap
                // again, which also restarts the music; the score and timer are kept.
                mGameState = GameState.GAMEINITIAL;
                break;
            case BUTTON_NEWGAME:
                // A new game resets the score, the tap count and the timer. The board is not
                // rebuilt, so the current light block stays until the next correct tap.
                mGameState = GameState.GAMEINITIAL;
                mTotalCounter = 0;
                mTimerCounter = 30;
                MainMIDlet.mGameScore = 0;
                break;
            case BUTTON_BACKPAUSE:
               System.out.println("back pressd111");
                BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(new GameMode(mMainMIDlet));
                break;
        }
        repaint();
    }

    public void MMITSoundPlayCompleted(int aNumber) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The timer only moves while PLAYING, so it stands still during pause and before the first
     * tap. Starting from 30, the 30th playing tick reaches 0, ends the game, stops the music and
     * plays the game-over sound.
     */
    public void MMITThreadNotificationCallback(int aNumber) {
        switch (aNumber) {
            case 1:
                //timer counter
                if (mGameState == GameState.PLAYING) {
                    mTimerCounter--;
                    if (mTimerCounter == 0) {
                        mGameState = GameState.GAMEOVER;
                        try {
                            mSoundPlayer.stopAllPlayer();
                        } catch (Exception e) {
                        }
                        playSound(GAMEOVER_SOUND);
                    }
                }
                // This covers both ways a game ends, a wrong tap or the timer. The counter must
                // pass 1 before LevelFailed is launched, so the final board stays visible for at
                // least one more tick.
                if (mGameState == GameState.GAMEOVER) {
                    mGameOverCounter++;
                    if (mGameOverCounter > 1) {
                        BannerStarterImpl.mAdsHandler.StartFullScreenAdsSkipIfFull(new LevelFailed(mMainMIDlet));
                    }
                }
                break;
        }
        repaint();
        // Uses the Nokia UI API to set the display backlight to level 100 on every tick, which
        // keeps the screen lit during play.
        DeviceControl.setLights(0, 100);
    }

    /**
     * ******************** Load Rectangle for block**************************
     */
    private void loadRectangle() {

        // The hit boxes use the same positions and one-pixel gaps as paint. Each one gets its
        // top-left corner and that corner offset by mRectWidth.
        mRectangle = new Rectangle[mRow][mColumn];
        for (int i = 0; i < mRow; i++) {
            for (int j = 0; j < mColumn; j++) {

                int x = mRectX + j * (mRectWidth + 1);
                int y = mRectY + i * (mRectWidth + 1);
                mRectangle[i][j] = new Rectangle(x, y, x + mRectWidth, y + mRectWidth, false);
            }
        }

        // Picks the 1-based position of the light block within the mRow * mColumn blocks.
        mLighColorPosition = RandomNumberGenerator.GetRandomNumber(1, mRow * mColumn);
        mColorCounter++;
        if (mColorCounter > 7) {
            mColorCounter = 1;
        }
        System.out.println("counterrrrrrr " + mColorCounter);

        switch (mColorCounter) {
            case 1:
                mRedDark = 255;
                mGreenDark = 0;
                mBlueDark = 0;
                // Below 7 correct taps the light green and blue are 100 - 10 * taps, for example
                // 100 at the start and 40 after 6 taps, moving toward the dark value of 0. From 7
                // taps on they come from GetRandomNumber(65, 75), and blue is set equal to green.
                if (mTotalCounter < 7) {
                    mRedLight = 255;
                    mGreenLight = 100 - mTotalCounter * 10;
                    mBlueLight = 100 - mTotalCounter * 10;
                } else {
                    mRedLight = 255;
                    mGreenLight = RandomNumberGenerator.GetRandomNumber(65, 75);
                    mBlueLight = mGreenLight;
                }
                break;

            case 2:
                mRedDark = 0;
                mGreenDark = 255;
                mBlueDark = 0;
                if (mTotalCounter < 7) {
                    mRedLight = 100 - mTotalCounter * 10;
                    mGreenLight = 255;
                    mBlueLight = 100 - mTotalCounter * 10;
                } else {

                    mRedLight = RandomNumberGenerator.GetRandomNumber(80, 90);
                    mGreenLight = 255;
                    mBlueLight = mRedLight;
                }
                break;

            case 3:

                mRedDark = 0;
                mGreenDark = 0;
                mBlueDark = 255;
                if (mTotalCounter < 7) {
                    mRedLight = 100 - mTotalCounter * 10;
                    mGreenLight = 100 - mTotalCounter * 10;
                    mBlueLight = 255;
                } else {
                    mBlueLight = 255;
                    mGreenLight = RandomNumberGenerator.GetRandomNumber(65, 75);
                    mRedLight = mGreenLight;
                }
                break;

            case 4:
                mRedDark = 246;
                mGreenDark = 255;
                mBlueDark = 0;
                // This family switches at 8 taps instead of 7. Light blue is 120 - 10 * taps, for
                // example 50 after 7 taps, against a dark blue of 0.
                if (mTotalCounter < 8) {
                    mRedLight = 246;
                    mGreenLight = 255;
                    mBlueLight = 120 - mTotalCounter * 10;
                } else {
                    mRedLight = 246;
                    mGreenLight = 255;
                    mBlueLight = RandomNumberGenerator.GetRandomNumber(80, 90);
                }
                break;

            case 5:
                mRedDark = 176;
                mGreenDark = 116;
                mBlueDark = 116;
                if (mTotalCounter < 8) {
                    mRedLight = 176;
                    // This family narrows by only 2 per tap: green and blue are 150 at the start
                    // and 136 after 7 taps, against the dark 116.
                    mGreenLight = 150 - mTotalCounter * 2;
                    mBlueLight = 150 - mTotalCounter * 2;
                } else {
                    mRedLight = 176;
                    mGreenLight = 110 + RandomNumberGenerator.GetRandomNumber(15, 25);
                    mBlueLight = mGreenLight;
                }
                break;

            case 6:
                mRedDark = 255;
                mGreenDark = 126;
                mBlueDark = 0;

                if (mTotalCounter < 8) {
                    mRedLight = 255;
                    // Green and blue drop by 5 per tap, for example 145 and 25 after 7 taps,
                    // against the dark 126 and 0.
                    mGreenLight = 180 - mTotalCounter * 5;
                    mBlueLight = 60 - mTotalCounter * 5;
                } else {
                    mRedLight = 255;
                    mGreenLight = RandomNumberGenerator.GetRandomNumber(140, 150);
                    mBlueLight = RandomNumberGenerator.GetRandomNumber(65, 75);
                }

                break;

            case 7:
                mRedDark = 180;
                mGreenDark = 0;
                mBlueDark = 255;
                if (mTotalCounter < 8) {
                    mRedLight = 230 - mTotalCounter * 5;
                    mGreenLight = 60 - mTotalCounter * 5;
                    mBlueLight = 255;
                } else {
                    mRedLight = RandomNumberGenerator.GetRandomNumber(190, 200);
                    mGreenLight = RandomNumberGenerator.GetRandomNumber(65, 75);
                    mBlueLight = 255;
                }
                break;

            case 8:
                mRedDark = 255;
                mGreenDark = 0;
                mBlueDark = 211;

                if (mTotalCounter < 8) {
                    mRedLight = 255;
                    mGreenLight = 60 - mTotalCounter * 3;
                    mBlueLight = 255 - mTotalCounter * 3;
                } else {
                    mRedLight = 255;
                    mGreenLight = RandomNumberGenerator.GetRandomNumber(65, 75);
                    mBlueLight = RandomNumberGenerator.GetRandomNumber(240, 250);
                }

                break;

        }
    }

    /**
     * Frees the images, stops the timer thread and the sound, and clears the buttons. showNotify
     * rebuilds all of these, so both methods must stay in step when a resource is added.
     */
    protected void hideNotify() {
        super.hideNotify();
        mImageBg = null;
        mImageTap = null;
        mImagePauseBg = null;
        mThread.StopThread();
        try {
            mSoundPlayer.stopAllPlayer();
        } catch (Exception e) {
        }
        for (int i = 0; i < mButtonPause.length; i++) {
            mButtonPause[i].ClearButton();
        }
        mButtonBack.ClearButton();
        mButtonSound.ClearButton();
    }

    /**
     * ******************Convert seconds to hh:mm:ss
     */
    private String Convert_Time(int sec) {
        // Formats seconds as hh:mm:ss, e.g. 75 gives "00:01:15".
        int hour = sec / 3600;
        // The timer never starts above 30, so the hour and minute fields stay at 00 and the clock
        // reads 00:00:30 at the start of a game.
        int divMin = sec % 3600;
        int min = divMin / 60;
        int divSec = divMin % 60;

        return (hour < 10 ? ("0" + Integer.toString(hour)) : Integer.toString(hour)) + ":" + (min < 10 ? ("0" + Integer.toString(min)) : Integer.toString(min)) + ":" + (divSec < 10 ? ("0" + Integer.toString(divSec)) : Integer.toString(divSec));
    }
}
