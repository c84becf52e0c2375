/*
 * Main menu canvas that opens the game-mode screen, the scores screen or exits. Images and buttons
 * are built in showNotify and released in hideNotify, so paint and pointer handling are only
 * meaningful while the canvas is shown. A tap is passed to every visible button; a hit calls back
 * into ButtonClickNotification at once, which switches screens through the MIDlet. The score
 * button is drawn and hit-tested only while MainMIDlet.IsShowScore is true. The on-screen back
 * button is used only where the phone has no hardware back key.
 */
package com.selbelor.shadepicker;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu: play opens the mode screen, scores opens the scores screen while
 * MainMIDlet.IsShowScore, and back exits.
 */
public class MainMenu extends Canvas implements IButtonInterface {

    private Image mImageBg;
    private ButtonClass mButtonPlay, mButtonScore, mButtonBack;
    private final int BUTTON_PLAY = 1, BUTTON_SCORE = 2, BUTTON_BACK = 3;
    private int mScreenWidth;
    private int mScreenHeight;
    MainMIDlet mMainMIDlet;

    public MainMenu(MainMIDlet mMIDlet) {
        // Full-screen mode is set before the screen is shown, so the fixed coordinates below are
        // measured against the whole display.
        setFullScreenMode(true);
        mMainMIDlet = mMIDlet;
        mScreenWidth = MMITMainMidlet.GetScreenWidth();
        mScreenHeight = MMITMainMidlet.GetScreenHeight();
        // The BACK command and the on-screen back button both end in mMainMIDlet.close().
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                mMainMIDlet.close();
            }
        });
    }

    protected void showNotify() {
        super.showNotify();
        // Everything is rebuilt each time the menu is shown. This also resets the buttons' pressed
        // look, which IsButtonPointerPressed sets and nothing else clears.
        mImageBg = MMITMainMidlet.loadImage("menu/bg.jpg");
        mButtonPlay = new ButtonClass("menu/1.png", "menu/1s.png", 0, 0, BUTTON_PLAY, this);
        // Centred horizontally at a fixed height; for example, a 100-pixel-wide image on a
        // 240-pixel screen lands at x 70.
        mButtonPlay.SetCordinates((mScreenWidth - mButtonPlay.GetWidthOfImage()) / 2, 140);
        mButtonScore = new ButtonClass("menu/2.png", "menu/2s.png", 0, 0, BUTTON_SCORE, this);
        mButtonScore.SetCordinates((mScreenWidth - mButtonScore.GetWidthOfImage()) / 2, 200);
        mButtonBack = new ButtonClass("gameButton/3.png", "gameButton/3s.png", 0, 0, BUTTON_BACK, this);
        // Placed in the bottom-right corner with an 8-pixel margin on both sides.
        mButtonBack.SetCordinates(mScreenWidth - mButtonBack.GetWidthOfImage() - 8, mScreenHeight - mButtonBack.GetHeightOfImage() - 8);
    }

    protected void paint(Graphics g) {
        g.drawImage(mImageBg, 0, 0, 0);
        mButtonPlay.DrawButtons(g);
        if (MainMIDlet.IsShowScore) {
            mButtonScore.DrawButtons(g);
        }
        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mButtonBack.DrawButtons(g);
        }

        // The banner is drawn after the buttons, so it lies over them; its callback asks for a
        // repaint whenever the banner changes.
        BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false, new IBannerChangeCallback() {

            public void BannerChangedNotification(boolean ShowingAds) {
                repaint();
            }
        }, 100, 15, this);
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // A hit here runs ButtonClickNotification before the later checks, which can switch
        // screens during this same tap.
        mButtonPlay.IsButtonPointerPressed(x, y);
        // Uses the same condition as paint, so a hidden score button cannot be pressed.
        if (MainMIDlet.IsShowScore) {
            mButtonScore.IsButtonPointerPressed(x, y);
        }
        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mButtonBack.IsButtonPointerPressed(x, y);
        }
        BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false);
        repaint();
    }

    public void ButtonClickNotification(int i) {
        switch (i) {
            case BUTTON_PLAY:
                // Each tap on play builds a new GameMode, while scores reuses the MIDlet's single
                // mScoreCanvas.
                mMainMIDlet.StartNewCanvas(new GameMode(mMainMIDlet));
                break;
            case BUTTON_SCORE:
                mMainMIDlet.StartNewCanvas(mMainMIDlet.mScoreCanvas);
                break;
            case BUTTON_BACK:
                mMainMIDlet.close();
                break;
        }
        repaint();
    }

    protected void hideNotify() {
        super.hideNotify();
        mImageBg = null;
        // The score button is cleared even when it was hidden; showNotify always creates it, so it
        // is not null here.
        mButtonPlay.ClearButton();
        mButtonScore.ClearButton();
        mButtonBack.ClearButton();
    }
}
