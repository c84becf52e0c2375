/*
 * Part of the ad service stand-in: the callback a banner change would call. No banner is shown.
 */
package com.selbelor.utilities.advertisement_v3;

public interface IBannerChangeCallback {

    void BannerChangedNotification(boolean ShowingAds);
}
