/*
 * Stand-in for the ad service: it shows no ad. Where a full-screen ad would end, the given
 * displayable becomes vservDisplayable and MainMIDlet.resumeMainApp shows it; given null, the
 * MIDlet ends. No banner is drawn and no tap is an ad's.
 */
package com.selbelor.utilities.advertisement_v3;

import com.selbelor.shadepicker.MainMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class BannerStarterImpl {

    public static Displayable vservDisplayable;
    public static BannerStarterImpl mAdsHandler = new BannerStarterImpl();

    public static void LaunchFullScreenAds(Displayable next) {
        if (next == null) {
            MainMIDlet.mMaintMidlet.notifyDestroyed();
        } else {
            vservDisplayable = next;
            MainMIDlet.mMaintMidlet.resumeMainApp();
        }
    }

    public void StartFullScreenAdsSkipIfFull(Displayable next) {
        LaunchFullScreenAds(next);
    }

    public void DrawGraphics(Graphics g, boolean top, boolean bottom, IBannerChangeCallback callback, int x, int y, Canvas canvas) {
    }

    public boolean IsAdsClicked(int x, int y, boolean top, boolean bottom) {
        return false;
    }
}
