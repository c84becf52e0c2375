package com.selbelor.shadepicker;

/**
 * Called with the location of the flag image to load.
 */
public interface LoadingFlagCallBack {
    public void LoadFlag(String imageUrl);
}
