/*
 * Keeps one MicroEmulator MIDlet and one score server running for every test in the JVM. start
 * launches them only when needed and returns the MIDlet. waitFor and show synchronise with what
 * the emulated display shows, while command, field and pixel reach into screens by reflection or
 * by reading pixels. start must run before current and show, which read MainMIDlet.mMaintMidlet.
 */
package com.selbelor.shadepicker;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import scoreserver.ScoreServer;

/**
 * Starts the real MIDlet once in MicroEmulator's headless mode, with the score server stand-in
 * on a free local port, and does what a player does: taps, soft keys, looks at the screen.
 */
public class Phone {

    /**
     * Created on the first start and kept across tests. ScoreServerTest stops it and starts a new
     * one on the same port, which the JAD's URL names.
     */
    static HttpServer server;
    static int port;
    /**
     * Whether the last start showed the splash first, and how long it was before the menu.
     */
    static boolean splashShown;
    static long splashMillis;

    public static synchronized MainMIDlet start() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port; it is read back once so the JAD can name
            // it.
            server = ScoreServer.start(0);
            port = server.getAddress().getPort();
        }
        // A launch is needed before the first start and again after the MIDlet has exited, when
        // the emulator's current MIDlet is no longer the one MainMIDlet recorded.
        if (MainMIDlet.mMaintMidlet == null || MIDletBridge.getCurrentMIDlet() != MainMIDlet.mMaintMidlet) {
            File jad = File.createTempFile("ShadePicker", ".jad");
            jad.deleteOnExit();
            try (FileWriter out = new FileWriter(jad)) {
                out.write("MIDlet-Name: ShadePicker\nMIDlet-Vendor: Selbelor\nMIDlet-Version: 1.0.0\n"
                        + "MIDlet-1: ShadePicker, , com.selbelor.shadepicker.MainMIDlet\n"
                        + "Score-Server-URL: http://localhost:" + port + "/scores\n");
            }
            // Cleared so that waitFor sees no MIDlet, and cannot match a screen of the old one,
            // until the launched MIDlet sets it.
            MainMIDlet.mMaintMidlet = null;
            // The device size matches the 240 by 320 image the game tests paint into.
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320",
                "--propertiesjad", jad.getPath(), "com.selbelor.shadepicker.MainMIDlet"});
            long launched = System.currentTimeMillis();
            splashShown = waitFor(SplashScreenView.class, 2000) != null;
            waitFor(MainMenu.class, 6000);
            splashMillis = System.currentTimeMillis() - launched;
        }
        return MainMIDlet.mMaintMidlet;
    }

    static Displayable current() {
        return Display.getDisplay(MainMIDlet.mMaintMidlet).getCurrent();
    }

    /**
     * Waits until the screen shown is a aType and returns it.
     */
    static <T> T waitFor(Class<T> aType, long aMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + aMillis;
        while (System.currentTimeMillis() < end) {
            Displayable shown = MainMIDlet.mMaintMidlet == null ? null : current();
            // isShown is required as well, because setCurrent may take effect later than the call.
            // The 100 ms pause comes before the test acts on the screen.
            if (aType.isInstance(shown) && shown.isShown()) {
                Thread.sleep(100);
                return aType.cast(shown);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + aType.getSimpleName() + " shown; it is " + (MainMIDlet.mMaintMidlet == null ? null : current()));
    }

    static <T> T show(T aScreen) throws InterruptedException {
        MainMIDlet.mMaintMidlet.mDisplay.setCurrent((Displayable) aScreen);
        return (T) waitFor(aScreen.getClass(), 2000);
    }

    /**
     * Chooses the command of that label, as a soft key does.
     */
    static void command(Displayable aScreen, String aLabel) throws Exception {
        // getCommands and getCommandListener are not public MIDP methods, so they are reached by
        // reflection. The listener is then called directly on the test's thread.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        Vector all = (Vector) commands.invoke(aScreen);
        for (int i = 0; i < all.size(); i++) {
            Command c = (Command) all.elementAt(i);
            if (c.getLabel().equals(aLabel)) {
                ((CommandListener) listener.invoke(aScreen)).commandAction(c, aScreen);
                return;
            }
        }
        throw new AssertionError("no command " + aLabel);
    }

    static Object field(Object aObject, String aName) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field inherited from a
        // superclass is not found.
        Field f = aObject.getClass().getDeclaredField(aName);
        f.setAccessible(true);
        return f.get(aObject);
    }

    static int pixel(Image aImage, int x, int y) {
        int[] rgb = new int[1];
        aImage.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is masked off so results compare with plain 0xRRGGBB constants.
        return rgb[0] & 0xFFFFFF;
    }
}
