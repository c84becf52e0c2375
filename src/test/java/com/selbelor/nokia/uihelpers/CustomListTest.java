/*
 * Fills a FancyListView with ten players and checks CustomList's focus and scroll rules on it.
 * DOWN stops at the last row with that row's bottom at the view's bottom, and UP returns to row 0
 * with the scroll at 0. A drag scrolls by the pointer's movement, clamped to the range from 0 to
 * content height minus view height. A tap selects the row under it. The test lives in the same
 * package so it can read the package-private mFocused and mScrollY and call the protected
 * handlers.
 */
package com.selbelor.nokia.uihelpers;

import static org.junit.Assert.*;

import com.selbelor.shadepicker.FancyListView;
import com.selbelor.shadepicker.MainMIDlet;
import com.selbelor.shadepicker.Phone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CustomListTest {

    @Test
    public void theFocusMovesAndStaysInViewAndADragScrolls() throws Exception {
        MainMIDlet midlet = Phone.start();
        String[] names = new String[10], countries = new String[10], scores = new String[10];
        for (int i = 0; i < 10; i++) {
            names[i] = "Player " + i;
            countries[i] = "Country";
            scores[i] = String.valueOf(100 - i);
        }
        CustomList list = new FancyListView(midlet, names, countries, scores);
        int row = ((IElement) list.elements.elementAt(0)).getHeight();
        int view = list.getHeight() - (list.theme.getFont().getHeight() + 4);
        // The checks below assume the content overflows the view, so that scrolling is possible.
        assertTrue("ten rows do not fit", 10 * row > view);

        for (int i = 0; i < 12; i++) {
            // Twelve presses from row 0: focus clamps at row 9, and the scroll aligns that row's
            // bottom with the view's bottom.
            list.keyPressed(list.getKeyCode(Canvas.DOWN));
        }
        assertEquals(9, list.mFocused);
        assertEquals(10 * row - view, list.mScrollY);
        for (int i = 0; i < 9; i++) {
            list.keyPressed(list.getKeyCode(Canvas.UP));
        }
        assertEquals(0, list.mFocused);
        assertEquals(0, list.mScrollY);

        list.pointerPressed(100, 200);
        // The press recorded y 200, so dragging to 170 scrolls by 200 - 170 = 30.
        list.pointerDragged(100, 170);
        assertEquals(30, list.mScrollY);
        list.pointerDragged(100, -1000);
        assertEquals(10 * row - view, list.mScrollY);

        list.pointerDragged(100, 3000);
        assertEquals(0, list.mScrollY);

        int top = list.theme.getFont().getHeight() + 4;
        // With the scroll at 0, the list y is 2 * row + 1, which falls inside row 2.
        list.pointerPressed(100, top + 2 * row + 1);
        assertEquals(2, list.mFocused);
        Image image = Image.createImage(list.getWidth(), list.getHeight());
        list.paint(image.getGraphics());
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 150, top + 2 * row + row / 2, 1, 1);
        // getRGB includes alpha, so only the low 24 bits are compared with the theme colour.
        assertEquals(list.theme.getBackgroundColorFocused(), rgb[0] & 0xFFFFFF);
    }
}
