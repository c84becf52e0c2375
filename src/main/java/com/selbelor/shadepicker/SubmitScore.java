/*
 * Score form with name and country fields and Submit and Back commands. submitScore must run while
 * the screen to return to is current, before this form is shown: it keeps the score and that
 * screen, and pre-fills the fields from FileHandler. Submit sends the score on a worker thread
 * through Request. After a successful send it stores the name and country and returns; on failure
 * it shows an alert over the form. Request is also used by ScoreCanvas and getScore. getScore
 * fills the static mScore, and mName and mCountry, on its own thread.
 */
package com.selbelor.shadepicker;

import com.selbelor.utilities.tools.FileHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

/**
 * Form that sends a score with the player's name and country to the score server, whose URL is
 * the MIDlet's Score-Server-URL attribute. getScore fetches the kept player's entry from it.
 */
public class SubmitScore extends Form implements CommandListener {

    /**
     * The kept player's score on the server; "0" where there is none.
     */
    public static String mScore;
    public static Image mFlagImage;
    public String mName, mCountry;
    private TextField mNameField, mCountryField;
    private Command mSubmitCommand, mBackCommand;
    private int mScoreToSubmit;
    private Displayable mReturnScreen;

    public SubmitScore() {
        super("Submit Score");
        mNameField = new TextField("Name", "", 20, TextField.ANY);
        mCountryField = new TextField("Country", "", 20, TextField.ANY);
        append(mNameField);
        append(mCountryField);
        mSubmitCommand = new Command("Submit", Command.OK, 1);
        mBackCommand = new Command("Back", Command.BACK, 1);
        addCommand(mSubmitCommand);
        addCommand(mBackCommand);
        setCommandListener(this);
    }

    /**
     * Keeps the score and the screen shown now, to which Submit and Back return.
     */
    public void submitScore(int aScore) {
        mScoreToSubmit = aScore;
        // Read before this form is made current; calling it later would make Back and Submit
        // return to the form itself.
        mReturnScreen = MainMIDlet.mMaintMidlet.mDisplay.getCurrent();
        // Pre-filled from the record store, with empty fields when nothing is stored.
        mNameField.setString(FileHandler.ReadData("name", ""));
        mCountryField.setString(FileHandler.ReadData("country", ""));
    }

    public void commandAction(Command c, Displayable d) {
        if (c == mBackCommand) {
            MainMIDlet.mMaintMidlet.mDisplay.setCurrent(mReturnScreen);
        } else if (c == mSubmitCommand) {
            final String name = mNameField.getString().trim();
            final String country = mCountryField.getString().trim();
            // An empty or all-space name is refused without a request; the country may be empty.
            if (name.length() == 0) {
                ShowMessage("Please enter your name.");
                return;
            }
            // The request blocks on the network, so it runs off the thread that delivered the
            // command.
            new Thread(new Runnable() {

                public void run() {
                    try {
                        Request("action=submit&name=" + Encode(name) + "&country=" + Encode(country) + "&score=" + mScoreToSubmit);
                        // The name and country are stored only after the server accepted the
                        // score, so a failed send leaves the stored values as they were.
                        FileHandler.WriteData("name", name);
                        FileHandler.WriteData("country", country);
                        MainMIDlet.mMaintMidlet.mDisplay.setCurrent(mReturnScreen);
                    } catch (Exception e) {
                        ShowMessage("The score server can't be reached.");
                    }
                }
            }).start();
        }
    }

    /**
     * Asks the server for the kept player's entry and fills mName, mCountry and mScore.
     */
    public void getScore() {
        new Thread(new Runnable() {

            public void run() {
                String name = FileHandler.ReadData("name", "");
                Vector entry = new Vector();
                try {
                    // With no stored name no request is made, the entry stays empty and mScore
                    // becomes "0".
                    if (name.length() > 0) {
                        entry = Request("action=get&name=" + Encode(name));
                    }
                } catch (Exception e) {
                    System.out.println("score server: " + e);
                }
                // Fewer than three lines, including the failure case, gives "0" and leaves mName
                // and mCountry as they were.
                if (entry.size() < 3) {
                    mScore = "0";
                } else {
                    mName = (String) entry.elementAt(0);
                    mCountry = (String) entry.elementAt(1);
                    mScore = (String) entry.elementAt(2);
                }
            }
        }).start();
    }

    private void ShowMessage(String aText) {
        Alert alert = new Alert("Submit Score", aText, null, AlertType.ERROR);
        alert.setTimeout(3000);
        // After the alert times out, the display returns to this form, keeping what was typed.
        MainMIDlet.mMaintMidlet.mDisplay.setCurrent(alert, this);
    }

    /**
     * Sends GameCode and aQuery to the score server and returns the lines of its answer.
     */
    static Vector Request(String aQuery) throws IOException {
        String url = MainMIDlet.mMaintMidlet.getAppProperty("Score-Server-URL");
        // The query is appended to the configured URL, for example url?game=<encoded
        // code>&action=top.
        HttpConnection connection = (HttpConnection) Connector.open(url + "?game=" + Encode(MainMIDlet.GameCode) + "&" + aQuery);
        try {
            // A non-200 status becomes an IOException, so callers handle it like a network
            // failure.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads byte by byte until -1 (end of stream), so the body length need not be known.
            for (int b = in.read(); b != -1; b = in.read()) {
                bytes.write(b);
            }
            in.close();
            // The whole body is decoded before splitting, so multi-byte UTF-8 characters are never
            // cut apart.
            String body = new String(bytes.toByteArray(), "UTF-8");
            Vector lines = new Vector();
            // Only text ending in '\n' becomes a line: "a\nb\nc\n" gives three lines, while "a\nb"
            // gives just "a". A '\r' before the newline stays in the line.
            for (int start = 0, end; (end = body.indexOf('\n', start)) != -1; start = end + 1) {
                lines.addElement(body.substring(start, end));
            }
            return lines;
        } finally {
            // The connection is closed on success and on every exception path.
            connection.close();
        }
    }

    /**
     * Percent-encodes a query value, so that spaces and separators arrive whole.
     */
    private static String Encode(String aValue) throws IOException {
        byte[] bytes = aValue.getBytes("UTF-8");
        StringBuffer encoded = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking maps negative bytes to 0 to 255, which keeps c >> 4 and c & 15 inside the 16
            // hex digits.
            char c = (char) (bytes[i] & 0xFF);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                encoded.append(c);
            } else {
                // Any byte that is not an ASCII letter or digit becomes %XX; a space becomes
                // "%20", and "é" (UTF-8 C3 A9) becomes "%C3%A9".
                encoded.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }
        return encoded.toString();
    }
}
