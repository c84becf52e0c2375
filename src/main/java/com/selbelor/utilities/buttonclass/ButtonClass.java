package com.selbelor.utilities.buttonclass;

import com.selbelor.utilities.MMITMidlet.MMITMainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image button at x, y. Once hit it draws its pressed image and tells its listener its id.
 */
public class ButtonClass {

    public static boolean mSoundOnStatus;
    private Image mImage, mPressedImage;
    private int mX, mY, mWidth, mHeight, mId;
    private boolean mPressed;
    private IButtonInterface mListener;

    public ButtonClass(String aImage, String aPressedImage, int aX, int aY, int aId, IButtonInterface aListener) {
        mImage = MMITMainMidlet.loadImage(aImage);
        mPressedImage = MMITMainMidlet.loadImage(aPressedImage);
        mWidth = mImage.getWidth();
        mHeight = mImage.getHeight();
        mX = aX;
        mY = aY;
        mId = aId;
        mListener = aListener;
    }

    public void SetCordinates(int aX, int aY) {
        mX = aX;
        mY = aY;
    }

    public int GetWidthOfImage() {
        return mWidth;
    }

    public int GetHeightOfImage() {
        return mHeight;
    }

    public void DrawButtons(Graphics g) {
        g.drawImage(mPressed ? mPressedImage : mImage, mX, mY, 0);
    }

    /**
     * True where x, y lies on the image; the listener is then told this button's id.
     */
    public boolean IsButtonPointerPressed(int x, int y) {
        if (x < mX || y < mY || x >= mX + mWidth || y >= mY + mHeight) {
            return false;
        }
        mPressed = true;
        mListener.ButtonClickNotification(mId);
        return true;
    }

    public void ClearButton() {
        mImage = null;
        mPressedImage = null;
    }
}
