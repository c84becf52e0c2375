package com.selbelor.utilities.rectangle;

/**
 * The area from corner x1, y1 to corner x2, y2. The far edges x2 and y2 belong to it only when
 * aIncludeEdges is true.
 */
public class Rectangle {

    private int mX1, mY1, mX2, mY2;
    private boolean mIncludeEdges;

    public Rectangle(int x1, int y1, int x2, int y2, boolean aIncludeEdges) {
        mX1 = x1;
        mY1 = y1;
        mX2 = x2;
        mY2 = y2;
        mIncludeEdges = aIncludeEdges;
    }

    public boolean contains(int x, int y) {
        if (x < mX1 || y < mY1) {
            return false;
        }
        return mIncludeEdges ? x <= mX2 && y <= mY2 : x < mX2 && y < mY2;
    }
}
