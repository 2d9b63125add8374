/*
 * Callbacks an ad client uses to report load results, display, clicks, closing and rewards; a
 * reward or a failure carries a string.
 */
package com.wellavo.channelAds;

/**
 * What an ad client reports to the game activity.
 */
public interface IChannelAdsListener {
    void onAdLoaded();

    void onAdFailedToLoad(String loadMessage);

    void onAdOpening();

    void onAdClick();

    void onAdClosed();

    void onAdLeavingApplication();

    void onVideoCloseAfterComplete();

    void onAdStarted();

    void onAdRewarded(String loadMessage);

    void onNetError(String loadMessage);

    void onFrequency();
}
