/*
 * Callback to tell a listener that the sound with the given id finished playing.
 */
package com.selbelor.shadepicker;

public interface IMmitSoundPlayerInterface {
    void MMITSoundPlayCompleted(int Id);
}
