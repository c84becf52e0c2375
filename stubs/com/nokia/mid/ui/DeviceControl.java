/*
 * Stand-in for the Nokia UI API's DeviceControl, a class of the phone itself. The emulator has no
 * backlight to drive, so setLights does nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    public static void setLights(int num, int level) {
    }
}
