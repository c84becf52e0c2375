/*
 * A full-screen "level failed" screen. On show, it resets the game state to GAMEINITIAL and saves
 * the current score as this mode's local best when it is higher than the stored one. It then
 * builds buttons laid out for the device's back-key setup and starts a 200 ms MMITThread that
 * repaints and sets the lights. paint shows the current score, the local best, and the name,
 * country and score held by SubmitScore. The buttons go back to GameMode, replay with a zero
 * score, or submit a positive score. hideNotify stops the thread and releases images and buttons.
 */
package com.selbelor.shadepicker;

import com.selbelor.utilities.MMITMidlet.IExitNotifierInterface;
import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;
import com.selbelor.utilities.advertisement_v3.BannerStarterImpl;
import com.selbelor.utilities.advertisement_v3.IBannerChangeCallback;
import com.selbelor.utilities.buttonclass.ButtonClass;
import com.selbelor.utilities.buttonclass.IButtonInterface;
import com.selbelor.utilities.tools.FileHandler;
import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelFailed extends Canvas implements IButtonInterface, IMmitThreadInterface {

    private Image mBgImage;
    private ButtonClass mButtonBack, mButtonPlayAgain,  mButtonSubmit;
    private final int BUTTON_BACK = 1;
    private final int BUTTON_PLAYAGAIN = 2;
    
    private final int BUTTON_SUBMIT = 3;
    private MMITThread mThread;
    private MainMIDlet mMIDlet;
private int localScore;
    public LevelFailed(MainMIDlet mMainMIDlet) {
        setFullScreenMode(true);
        mMIDlet = mMainMIDlet;
        MMITMainMidlet.SetBackCommand(this, new IExitNotifierInterface() {

            public void Exit() {
                mMIDlet.StartNewCanvas(new GameMode(mMIDlet));
            }
        });
    }

    protected void showNotify() {
        super.showNotify();
        MainCanvas.mGameState = GameState.GAMEINITIAL;
         // The key is "locals" plus the mode, so mode 2 reads "locals2", with "0" when nothing is
         // stored. parseInt throws NumberFormatException if the stored text is not a number.
         localScore =Integer.parseInt( FileHandler.ReadData("locals"+GameMode.mGameMode, "0"));
         // A stored 0 is always overwritten. Otherwise a stored 120 against a current 90 is kept.
         if(localScore<MainMIDlet.mGameScore || localScore==0)
         {
         FileHandler.WriteData("locals"+GameMode.mGameMode, String.valueOf(MainMIDlet.mGameScore));
         }
// Read back so localScore shows whatever is now stored.
localScore =Integer.parseInt( FileHandler.ReadData("locals"+GameMode.mGameMode, "0"));
        mBgImage = MMITMainMidlet.loadImage("failed/failedbg.jpg");
        // With a hardware back key only two buttons are made, at x = 70 and 150. Otherwise three
        // are made, at x = 38, 110 and 186, all at y = 278.
        if (MMITMainMidlet.IsHardwareBackKeySupported()) {
            mButtonSubmit = new ButtonClass("failed/1.png", "failed/1s.png",70,278, BUTTON_SUBMIT, this);
            mButtonPlayAgain = new ButtonClass("failed/2.png", "failed/2s.png",150,278, BUTTON_PLAYAGAIN, this);
           
        } else {

            mButtonSubmit = new ButtonClass("failed/1.png", "failed/1s.png", 38,278, BUTTON_SUBMIT, this);
            mButtonPlayAgain = new ButtonClass("failed/2.png", "failed/2s.png",110,278, BUTTON_PLAYAGAIN, this);
            mButtonBack = new ButtonClass("gameButton/3.png", "gameButton/3s.png", 186,278, BUTTON_BACK, this);
        }
         mMIDlet.mSubmitScore.getScore();
         SubmitScore.mFlagImage=MMITMainMidlet.loadImage("gameImage/thumbnail.png");

        // Thread number 1, ticking every 200 ms. A new thread is made on each show, because a
        // Thread cannot be started twice.
        mThread = new MMITThread(this, 1);
        mThread.StartThread(200);
    }

    protected void hideNotify() {
        super.hideNotify();
        // Any exception raised while releasing resources is swallowed, so hiding the screen never
        // fails.
        try {
        // no back button is created when the device has a hardware back key
        if (mButtonBack != null) {
            mButtonBack.ClearButton();
        }
        mBgImage=null;
        
        mThread.StopThread();

        mButtonPlayAgain.ClearButton();
        mButtonSubmit.ClearButton();
        System.gc();
        } catch (Exception e) {
        }
    }

    protected void paint(Graphics g) {
        g.drawImage(mBgImage, 0, 0, 0);
        
        mButtonPlayAgain.DrawButtons(g);
        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mButtonBack.DrawButtons(g);
        }
        mButtonSubmit.DrawButtons(g);
        
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN , Font.SIZE_SMALL));
        // The submitted data is shown only when SubmitScore.mScore is neither null nor "0".
        // Otherwise placeholders are drawn.
        if(!"0".equals(SubmitScore.mScore) && SubmitScore.mScore!=null)
         {
            g.drawString(""+mMIDlet.mSubmitScore.mName, 90, 210, 0);
            g.drawString(""+mMIDlet.mSubmitScore.mCountry, 100, 245, 0);
            g.drawString(SubmitScore.mScore, 90, 225, 0);
            if(SubmitScore.mFlagImage!=null)
            {
            g.drawImage(SubmitScore.mFlagImage, 145,150, 0);
            }

         }
        else
        {
            g.drawString("Not Found", 90, 210, 0);
        g.drawString("Not Found", 100, 245, 0);
        g.drawString("0", 90, 225, 0);
         if(SubmitScore.mFlagImage!=null)
            {
            g.drawImage(SubmitScore.mFlagImage, 145,150, 0);
            }
    
        }
        // The current score is drawn at y = 81 and the local best at y = 98.
        g.drawString(""+MainMIDlet.mGameScore, 90, 81, 0);
        g.drawString(""+localScore, 85, 98, 0);
        
        BannerStarterImpl.mAdsHandler.DrawGraphics(g, true, false, new IBannerChangeCallback() {

            public void BannerChangedNotification(boolean ShowingAds) {
               repaint();
            }
        }, 100, 15, this);
        

    }

    protected void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        
        mButtonPlayAgain.IsButtonPointerPressed(x, y);
        if (!MMITMainMidlet.IsHardwareBackKeySupported()) {
            mButtonBack.IsButtonPointerPressed(x, y);
        }
        mButtonSubmit.IsButtonPointerPressed(x, y);
        
        if (!BannerStarterImpl.mAdsHandler.IsAdsClicked(x, y, true, false)) {
            repaint();
        } else {
            repaint();
        }

     }
     public void ButtonClickNotification(int i) {
        switch (i) {
            case BUTTON_BACK: {
                mMIDlet.StartNewCanvas(new GameMode(mMIDlet));
                break;
            }
            case BUTTON_PLAYAGAIN:
            {
             MainMIDlet.mGameScore=0;
                mMIDlet.StartNewCanvas(new MainCanvas(mMIDlet));
                break;
              }
             case BUTTON_SUBMIT :
             {
                 // A zero score is not submitted; the button then only triggers the repaint below.
                 if(MainMIDlet.mGameScore>0)
                     {
                      
                 MainMIDlet.mMaintMidlet.mSubmitScore.submitScore(MainMIDlet.mGameScore);
                 MainMIDlet.mMaintMidlet.mDisplay.setCurrent(MainMIDlet.mMaintMidlet.mSubmitScore);
                    }
                 break;
             }
        }
        repaint();
    }
      public void MMITThreadNotificationCallback(int aNumber) {
        repaint();
         // Called every 200 ms while the screen is shown, setting light 0 to level 100.
         DeviceControl.setLights(0, 100);
    }
}
