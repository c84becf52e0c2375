package com.selbelor.utilities.MMITMidlet;

/**
 * Called when the back command of a screen is chosen.
 */
public interface IExitNotifierInterface {
    void Exit();
}
