/*
 * Shows full-screen splash art, then switches to a new main menu after mMillis milliseconds. The
 * image is loaded when shown and dropped when hidden. A one-shot timer is started each time the
 * screen is shown.
 */
package com.selbelor.shadepicker;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen splash art; mMillis after it is shown, the main menu opens.
 */
public class SplashScreenView extends Canvas {

    private Image mImageSplash;
    private int mMillis;

    public SplashScreenView(int aMillis) {
        setFullScreenMode(true);
        mMillis = aMillis;
    }

    protected void showNotify() {
        super.showNotify();
        mImageSplash = MMITMainMidlet.loadImage("gameImage/splash.jpg");
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            public void run() {
                // Cancelling inside run ends the timer's thread once its single task has fired.
                timer.cancel();
                MainMIDlet.mMaintMidlet.StartNewCanvas(new MainMenu(MainMIDlet.mMaintMidlet));
            }
        }, mMillis);
    }

    protected void paint(Graphics g) {
        g.drawImage(mImageSplash, 0, 0, 0);
    }

    protected void hideNotify() {
        super.hideNotify();
        mImageSplash = null;
    }
}
