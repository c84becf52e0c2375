/*
 * Stand-in for the Nokia UI API's DirectGraphics, a class of the phone itself: only the colour
 * call the game makes.
 */
package com.nokia.mid.ui;

public interface DirectGraphics {

    void setARGBColor(int argbColor);
}
