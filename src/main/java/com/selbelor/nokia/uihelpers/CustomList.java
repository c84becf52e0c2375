package com.selbelor.nokia.uihelpers;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A list drawn on a Canvas: the title, then the rows one under the other by each element's height,
 * the focused one marked by drawElement, with a scroll bar. Up and down move the focus and keep it
 * in view, a tap focuses a row and a drag scrolls.
 */
public abstract class CustomList extends Canvas {

    protected Vector elements = new Vector();
    protected int width;
    protected Theme theme;
    private String mTitle;
    /**
     * The focused row, and how many pixels of the rows lie above the list area.
     */
    int mFocused, mScrollY;
    private int mLastPointerY;

    public CustomList(String title, int type) {
        mTitle = title;
    }

    public void setTheme(Theme aTheme) {
        theme = aTheme;
        repaint();
    }

    /**
     * Rows are drawn as drawElement draws them, neither wrapped nor cut, whatever the policy.
     */
    public void setFitPolicy(int aFitPolicy) {
    }

    protected abstract void drawElement(Graphics g, int elementNo, int yOfs, boolean focused);

    /**
     * The theme of the phone: the Display's colours and border style.
     */
    public static Theme createTheme(Display aDisplay) {
        Theme theme = new Theme();
        theme.mBackground = aDisplay.getColor(Display.COLOR_BACKGROUND);
        theme.mText = aDisplay.getColor(Display.COLOR_FOREGROUND);
        theme.mBackgroundFocused = aDisplay.getColor(Display.COLOR_HIGHLIGHTED_BACKGROUND);
        theme.mTextFocused = aDisplay.getColor(Display.COLOR_HIGHLIGHTED_FOREGROUND);
        theme.mBorderDark = 0xFF000000 | aDisplay.getColor(Display.COLOR_BORDER);
        theme.mBorderLight = 0xFF000000 | aDisplay.getColor(Display.COLOR_HIGHLIGHTED_BORDER);
        theme.mBorderType = aDisplay.getBorderStyle(false);
        return theme;
    }

    protected void paint(Graphics g) {
        width = getWidth();
        int top = GetListTop();
        g.setColor(theme.getBackgroundColor());
        g.fillRect(0, 0, width, getHeight());
        int y = top - mScrollY;
        for (int i = 0; i < elements.size(); i++) {
            drawElement(g, i, y, i == mFocused);
            y += ((IElement) elements.elementAt(i)).getHeight();
            g.setClip(0, 0, width, getHeight());
        }
        g.setColor(theme.getBackgroundColor());
        // The title is drawn last, over any row scrolled above the list area.
        g.fillRect(0, 0, width, top);
        g.setColor(theme.getTextColor());
        g.setFont(theme.getFont());
        g.drawString(mTitle, width / 2, 2, Graphics.TOP | Graphics.HCENTER);

        int total = GetRowTop(elements.size());
        int view = getHeight() - top;
        if (total > view) {
            g.fillRect(width - theme.getScrollBarMarginRight() - theme.getScrollBarWidth(), top + mScrollY * view / total, theme.getScrollBarWidth(), view * view / total);
        }
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == UP && mFocused > 0) {
            mFocused--;
        } else if (action == DOWN && mFocused < elements.size() - 1) {
            mFocused++;
        } else {
            return;
        }
        int rowTop = GetRowTop(mFocused);
        int rowBottom = GetRowTop(mFocused + 1);
        int view = getHeight() - GetListTop();
        if (rowTop < mScrollY) {
            mScrollY = rowTop;
        } else if (rowBottom > mScrollY + view) {
            mScrollY = rowBottom - view;
        }
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        mLastPointerY = y;
        int rowY = y - GetListTop() + mScrollY;
        for (int i = 0; i < elements.size(); i++) {
            if (rowY >= GetRowTop(i) && rowY < GetRowTop(i + 1)) {
                mFocused = i;
            }
        }
        repaint();
    }

    protected void pointerDragged(int x, int y) {
        int most = Math.max(0, GetRowTop(elements.size()) - (getHeight() - GetListTop()));
        mScrollY = Math.min(most, Math.max(0, mScrollY + mLastPointerY - y));
        mLastPointerY = y;
        repaint();
    }

    private int GetListTop() {
        return theme.getFont().getHeight() + 4;
    }

    /**
     * The sum of the heights of the rows above aIndex.
     */
    private int GetRowTop(int aIndex) {
        int top = 0;
        for (int i = 0; i < aIndex; i++) {
            top += ((IElement) elements.elementAt(i)).getHeight();
        }
        return top;
    }

    public static class Theme {

        private int mBackground, mText, mBackgroundFocused, mTextFocused, mBorderDark, mBorderLight, mBorderType;

        public int getBackgroundColor() {
            return mBackground;
        }

        public int getBackgroundColorFocused() {
            return mBackgroundFocused;
        }

        public int getBackgroundMarginTopAndBottom() {
            return 1;
        }

        /**
         * 1 where the Display draws dotted borders: the rows then get a 3D border.
         */
        public int getBorderType() {
            return mBorderType;
        }

        public int getBorderColorDark() {
            return mBorderDark;
        }

        public int getBorderColorLight() {
            return mBorderLight;
        }

        public int getScrollBarMarginRight() {
            return 1;
        }

        public int getScrollBarWidth() {
            return 4;
        }

        public int getTextOnlyMarginLeft() {
            return 4;
        }

        public int getImageMarginLeft() {
            return 4;
        }

        public int getTextMarginLeftAndRight() {
            return 6;
        }

        public int getTextColor() {
            return mText;
        }

        public int getTextColorFocused() {
            return mTextFocused;
        }

        public Font getFont() {
            return Font.getDefaultFont();
        }
    }
}
