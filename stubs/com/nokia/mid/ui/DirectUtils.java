/*
 * Stand-in for the Nokia UI API's DirectUtils, a class of the phone itself. The DirectGraphics it
 * returns sets the colour on the given Graphics; the alpha byte is dropped, as MIDP colours have
 * none.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {

            public void setARGBColor(int argbColor) {
                g.setColor(argbColor & 0xFFFFFF);
            }
        };
    }
}
