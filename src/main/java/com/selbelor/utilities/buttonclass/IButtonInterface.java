package com.selbelor.utilities.buttonclass;

/**
 * Called with the id of the button that was hit.
 */
public interface IButtonInterface {
    void ButtonClickNotification(int aButtonID);
}
