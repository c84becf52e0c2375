/*
 * Scores screen with a top-players button and a back button. Images and buttons exist only between
 * showNotify and hideNotify. Tapping top players puts "Loading..." into mStatus and starts a
 * thread that calls SubmitScore.Request. On success the thread replaces the screen with a
 * FancyListView of up to ten players; on failure it writes an error into mStatus, which paint
 * draws under the buttons. Back goes to a new MainMenu.
 */
package com.selbelor.shadepicker;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scores screen: the top-players button shows the score server's best ten in a FancyListView, and
 * back returns to the main menu.
 */
public class ScoreCanvas extends Canvas implements IButtonInterface {

    private Image mImageBg;
    private ButtonClass mButtonTop, mButtonBack;
    /**
     * These ids are passed to ButtonClass and come back in ButtonClickNotification.
     */
    private final int BUTTON_TOP = 1, BUTTON_BACK = 2;
    /**
     * The number of player slots passed to FancyListView; each array always has this length, even
     * when fewer players arrive.
     */
    private final int MAX_ITEMS = 10;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * What the screen says of the request: loading, or that the server can't be reached.
     */
    String mStatus = "";
    MainMIDlet mMainMIDlet;

    public ScoreCanvas(MainMIDlet mMIDlet) {
        setFullScreenMode(true);
        mMainMIDlet = mMIDlet;
        mScreenWidth = MMITMainMidlet.GetScreenWidth();
        mScreenHeight = MMITMainMidlet.GetScreenHeight();
        // The BACK command does the same as the on-screen back button.
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                mMainMIDlet.StartNewCanvas(new MainMenu(mMainMIDlet));
            }
        });
    }

    protected void showNotify() {
        super.showNotify();
        // Clears any earlier message so that returning to the screen shows no stale status.
        mStatus = "";
        mImageBg = MMITMainMidlet.loadImage("score/bg.jpg");
        mButtonTop = new ButtonClass("score/1.png", "score/1s.png", 0, 0, BUTTON_TOP, this);
        // Centred horizontally, 140 pixels from the top.
        mButtonTop.SetCordinates((mScreenWidth - mButtonTop.GetWidthOfImage()) / 2, 140);
        mButtonBack = new ButtonClass("gameButton/3.png", "gameButton/3s.png", 0, 0, BUTTON_BACK, this);
        mButtonBack.SetCordinates(mScreenWidth - mButtonBack.GetWidthOfImage() - 8, mScreenHeight - mButtonBack.GetHeightOfImage() - 8);
    }

    protected void paint(Graphics g) {
        g.drawImage(mImageBg, 0, 0, 0);
        mButtonTop.DrawButtons(g);
        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mButtonBack.DrawButtons(g);
        }
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The status line is centred at y 200; an empty mStatus draws nothing visible.
        g.drawString(mStatus, mScreenWidth / 2, 200, Graphics.TOP | Graphics.HCENTER);
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // A hit calls ButtonClickNotification synchronously, before repaint below shows the
        // result.
        mButtonTop.IsButtonPointerPressed(x, y);
        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mButtonBack.IsButtonPointerPressed(x, y);
        }
        repaint();
    }

    public void ButtonClickNotification(int i) {
        switch (i) {
            case BUTTON_TOP:
                // Set before the thread starts, so the repaint at the end of this method already
                // shows it.
                mStatus = "Loading...";
                // The request runs on its own thread because the HTTP call blocks until the server
                // answers.
                new Thread(new Runnable() {

                    public void run() {
                        ShowTopPlayers();
                    }
                }).start();
                break;
            case BUTTON_BACK:
                mMainMIDlet.StartNewCanvas(new MainMenu(mMainMIDlet));
                break;
        }
        repaint();
    }

    /**
     * The server answers three lines a player, best first.
     */
    private void ShowTopPlayers() {
        try {
            // Any I/O failure, including a non-200 status, lands in the catch below.
            Vector lines = SubmitScore.Request("action=top");
            String[] names = new String[MAX_ITEMS], countries = new String[MAX_ITEMS], scores = new String[MAX_ITEMS];
            // A player is read only when all three of its lines are present. For example, 7 lines
            // give players 0 and 1, then stop because 2 * 3 + 2 = 8 is not below 7. Unfilled slots
            // stay null.
            for (int i = 0; i < MAX_ITEMS && i * 3 + 2 < lines.size(); i++) {
                names[i] = (String) lines.elementAt(i * 3);
                countries[i] = (String) lines.elementAt(i * 3 + 1);
                scores[i] = (String) lines.elementAt(i * 3 + 2);
            }
            // Called from the worker thread; the list replaces this canvas, so its hideNotify
            // releases the images.
            mMainMIDlet.mDisplay.setCurrent(new FancyListView(mMainMIDlet, names, countries, scores));
        } catch (Exception e) {
            // Only this message changes; the screen stays so the player can retry or go back.
            mStatus = "The score server can't be reached.";
            repaint();
        }
    }

    protected void hideNotify() {
        super.hideNotify();
        mImageBg = null;
        mButtonTop.ClearButton();
        mButtonBack.ClearButton();
    }
}
