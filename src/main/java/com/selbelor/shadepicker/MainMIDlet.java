package com.selbelor.shadepicker;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.buttonclass.ButtonClass;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Application entry. The static fields hold state shared with the canvases: the score, the sound
 * flag and the game code.
 */
public class MainMIDlet extends MIDlet {

    public Display mDisplay;
    public static MainMIDlet mMaintMidlet;
    public ScoreCanvas mScoreCanvas;
    public SubmitScore mSubmitScore;
    private SplashScreenView mSplashScreenView;
    /**
     * Incremented by MainCanvas on each correct tap; reset there only by a new game from the pause
     * screen.
     */
    public static int mGameScore;
    public static boolean IsShowScore = true;
    /**
     * Sound starts off; the canvas sound button toggles this flag.
     */
    public static boolean isSoundPlay = false;
    public static String GameCode = "ShadePicker_J2";

    public void startApp() throws MIDletStateChangeException {
        // The platform calls startApp again when it resumes the MIDlet: the screens stay as they
        // were.
        if (mDisplay != null) {
            return;
        }
        mMaintMidlet = this;
        ButtonClass.mSoundOnStatus = false;
        mDisplay = Display.getDisplay(this);
        String BLOCK_FILE = "ShadePicker_J2me";

        // 240x320 is the screen the fixed coordinates in MainCanvas assume, such as the grid at x
        // 12 and the buttons at x 190.
        MMITMainMidlet.InitializeMMITMidlet(240, 320, this, mDisplay, BLOCK_FILE);

        startMainApp();

    }

    /**
     *
     * startSplashScreen() method will start splash screen for 3sec.
     */
    public void StartSplashScreen() {
        // The splash lasts 3000 ms and is shown through the full-screen ad launcher.
        mSplashScreenView = new SplashScreenView(3000);
        BannerStarterImpl.LaunchFullScreenAds(mSplashScreenView);
    }

    public void StartNewCanvas(Canvas canvas) {
        mDisplay.setCurrent(canvas);
    }

    public void close() {
        MMITExit();
    }

    /**
     * Main start of your app. Creates the score screens and starts the splash screen.
     */
    public void startMainApp() {
        // The score screens are created before the splash, so they exist once play begins.
        mScoreCanvas = new ScoreCanvas(this);
        mSubmitScore = new SubmitScore();
        StartSplashScreen();
    }

    /**
     * Shows the ad library's current displayable again.
     */
    public void resumeMainApp() {
        Display.getDisplay(this).setCurrent(BannerStarterImpl.vservDisplayable);
    }

    /**
     * Exits through a full-screen ad.
     */
    public void MMITExit() {
        BannerStarterImpl.LaunchFullScreenAds(null);
    }

    protected void pauseApp() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
