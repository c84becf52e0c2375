package com.selbelor.nokia.uihelpers;

/**
 * A row of a CustomList.
 */
public interface IElement {

    int getHeight();
}
