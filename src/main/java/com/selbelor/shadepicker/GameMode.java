/*
 * A full-screen mode-selection menu. showNotify loads the background and five buttons: four mode
 * buttons stacked in the centre and a back button at the bottom right. hideNotify frees them
 * again. Button ids are i + 1, so the mode buttons report 1 to 4 and the back button reports 5,
 * which equals BUTTON_BACK. Picking a mode stores it in the static mGameMode, resets the score and
 * game state, and starts MainCanvas. Back, or the hardware back key registered in the constructor,
 * opens MainMenu. The on-screen back button is drawn and hit-tested only when the device has no
 * hardware back key.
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

public class GameMode extends Canvas implements IButtonInterface {

    private Image mImageBg;
    private ButtonClass mButtonGame[] = new ButtonClass[5];
    private final int BUTTON_BACK = 5;
    private int mScreenWidth;
    private int mScreenHeight;
    MainMIDlet mMainMIDlet;
    /**
     * Static so other screens can read the last chosen mode; LevelFailed uses it in its score
     * keys. Defaults to 1.
     */
    public static int mGameMode = 1;

    public GameMode(MainMIDlet mMIDlet) {
        setFullScreenMode(true);
        mMainMIDlet = mMIDlet;
        mScreenWidth = MMITMainMidlet.GetScreenWidth();
        mScreenHeight = MMITMainMidlet.GetScreenHeight();
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                mMainMIDlet.StartNewCanvas(new MainMenu(mMainMIDlet));
            }
        });
    }

    protected void showNotify() {
        super.showNotify();
        mImageBg = MMITMainMidlet.loadImage("mode/bg.jpg");
        for (int i = 0; i < mButtonGame.length; i++) {
            // The last slot is the back button.
            if (i == mButtonGame.length - 1) {
                mButtonGame[i] = new ButtonClass("gameButton/3.png", "gameButton/3s.png", 0, 0, i + 1, this);
                // Places the back button 8 px from the right and bottom edges.
                mButtonGame[i].SetCordinates(mScreenWidth - mButtonGame[i].GetWidthOfImage() - 8, mScreenHeight - mButtonGame[i].GetHeightOfImage() - 8);
            } else {
                mButtonGame[i] = new ButtonClass("mode/" + (i + 1) + ".png", "mode/" + (i + 1) + "s.png", 0, 0, i + 1, this);
                // Centred horizontally, 45 px apart from y = 120, so slots 0 to 3 sit at y = 120,
                // 165, 210 and 255.
                mButtonGame[i].SetCordinates((mScreenWidth - mButtonGame[i].GetWidthOfImage()) / 2, 120 + (i * 45));

            }
        }

    }

    protected void paint(Graphics g) {
        g.drawImage(mImageBg, 0, 0, 0);
        for (int i = 0; i < mButtonGame.length; i++) {
            if (i == mButtonGame.length - 1) {
                if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
                    mButtonGame[i].DrawButtons(g);
                }
            } else {
                mButtonGame[i].DrawButtons(g);
            }
        }

        // The banner's change callback repaints this canvas.
        BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false, new IBannerChangeCallback() {

            public void BannerChangedNotification(boolean ShowingAds) {
               repaint();
            }
        }, 100, 15, this);
    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        for (int i = 0; i < mButtonGame.length; i++) {
            if (i == mButtonGame.length - 1) {
                if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
                    mButtonGame[i].IsButtonPointerPressed(x, y);
                }
            } else {
                mButtonGame[i].IsButtonPointerPressed(x, y);
            }
        }

        // Both branches repaint, so an ad click does not change what happens here.
        if (!BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false)) {
            repaint();
        } else {
            repaint();
        }
    }

    public void ButtonClickNotification(int i) {
        switch (i) {
            case BUTTON_BACK: {
                mMainMIDlet.StartNewCanvas(new MainMenu(mMainMIDlet));
                break;
            }
            default: {

                // i is 1 to 4 here, the id of the chosen mode button.
                mGameMode = i;
                MainMIDlet.mGameScore = 0;

                // The state is reset before MainCanvas is built.
                MainCanvas.mGameState = GameState.GAMEINITIAL;
                mMainMIDlet.StartNewCanvas(new MainCanvas(mMainMIDlet));
            }
        }
        repaint();
    }

    /**
     * showNotify recreates all buttons and the background on every show, so they are released
     * here.
     */
    protected void hideNotify() {
        super.hideNotify();
        mImageBg = null;
        for (int i = 0; i < mButtonGame.length; i++) {
            mButtonGame[i].ClearButton();
        }
    }
}
