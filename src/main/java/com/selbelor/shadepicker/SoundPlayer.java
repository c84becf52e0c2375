package com.selbelor.shadepicker;

import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays MP3 resources through MMAPI and tells the listener the id of each sound that ends.
 */
public class SoundPlayer {

    private IMmitSoundPlayerInterface mListener;
    private Vector mPlayers = new Vector();

    public SoundPlayer(IMmitSoundPlayerInterface aListener) {
        mListener = aListener;
    }

    /**
     * A sound that can't be played, such as on a phone without audio, is skipped.
     */
    public void playSoundMP3(String aResource, final int aId) {
        try {
            Player player = Manager.createPlayer(getClass().getResourceAsStream(aResource), "audio/mpeg");
            mPlayers.addElement(player);
            player.addPlayerListener(new PlayerListener() {

                public void playerUpdate(Player p, String event, Object data) {
                    if (PlayerListener.END_OF_MEDIA.equals(event)) {
                        mListener.MMITSoundPlayCompleted(aId);
                    }
                }
            });
            player.realize();
            player.prefetch();
            player.start();
        } catch (Exception e) {
            System.out.println("sound " + aResource + " not played: " + e);
        }
    }

    public void stopAllPlayer() {
        for (int i = 0; i < mPlayers.size(); i++) {
            Player player = (Player) mPlayers.elementAt(i);
            try {
                player.stop();
            } catch (Exception e) {
            }
            player.close();
        }
        mPlayers.removeAllElements();
    }
}
