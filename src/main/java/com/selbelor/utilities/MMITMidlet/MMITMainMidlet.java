package com.selbelor.utilities.MMITMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Shared state of the MIDlet's screens: the design screen size, the MIDlet, its Display and the
 * record store name that FileHandler uses.
 */
public class MMITMainMidlet {

    private static int mScreenWidth, mScreenHeight;
    private static MIDlet mMIDlet;
    private static Display mDisplay;
    public static String mBlockFile;

    public static void InitializeMMITMidlet(int aWidth, int aHeight, MIDlet aMIDlet, Display aDisplay, String aBlockFile) {
        mScreenWidth = aWidth;
        mScreenHeight = aHeight;
        mMIDlet = aMIDlet;
        mDisplay = aDisplay;
        mBlockFile = aBlockFile;
    }

    public static int GetScreenWidth() {
        return mScreenWidth;
    }

    public static int GetScreenHeight() {
        return mScreenHeight;
    }

    /**
     * Loads /res/ + aName from the jar; null where it can't be read.
     */
    public static Image loadImage(String aName) {
        try {
            return Image.createImage("/res/" + aName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds a BACK command whose listener calls aNotifier.Exit().
     */
    public static void SetBackCommand(Displayable aDisplayable, final IExitNotifierInterface aNotifier) {
        aDisplayable.addCommand(new Command("Back", Command.BACK, 1));
        aDisplayable.setCommandListener(new CommandListener() {

            public void commandAction(Command c, Displayable d) {
                aNotifier.Exit();
            }
        });
    }

    /**
     * True only where the MIDlet's descriptor says "MMIT-Hardware-Back-Key: true"; otherwise the
     * screens draw their own back buttons.
     */
    public static boolean IsHardwareBackKeySupported() {
        return "true".equals(mMIDlet.getAppProperty("MMIT-Hardware-Back-Key"));
    }
}
