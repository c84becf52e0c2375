/*
 * Callback that MMITThread calls on every tick, passing its thread number.
 */
package com.selbelor.shadepicker;

public interface IMmitThreadInterface {
    public void MMITThreadNotificationCallback(int ThreadNumber);
}
