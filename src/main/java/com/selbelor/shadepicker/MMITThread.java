/*
 * A periodic ticker. After StartThread, run calls the callback and then sleeps for mSleeptime ms,
 * over and over, until StopThread clears the flag. The loop then ends after its current sleep.
 * Because this is a Thread, StartThread works only once per object.
 */
package com.selbelor.shadepicker;

public class MMITThread extends Thread {

    /**
     * Volatile so that StopThread, called on another thread, is seen by the loop.
     */
    volatile boolean mThreadLoop;
    IMmitThreadInterface mCallbak;
    int mSleeptime;
    int mThreadNumber;

    public MMITThread(IMmitThreadInterface aNotifier, int aNumber) {
        mCallbak = aNotifier;
        mThreadLoop = true;
        mThreadNumber = aNumber;
    }

    public void StartThread(int aSleepTime) {
        mSleeptime = aSleepTime;
        start();
    }

    /**
     * Takes effect from the next sleep.
     */
    public void SetSleepTime(int aSleepTime) {
        mSleeptime = aSleepTime;
    }

    public void StopThread() {
        mThreadLoop = false;
    }

    public void run() {
        while (mThreadLoop) {

            if (mCallbak != null) {
                mCallbak.MMITThreadNotificationCallback(mThreadNumber);
            }
            try {
                Thread.sleep(mSleeptime);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

        }
    }
}
