/*
 * Callbacks the channel layer sends to the game activity: initialization failure, purchase
 * results, resumed purchases, the privacy prompt and volume.
 */
package com.wellavo.channelSDK.Common;

/**
 * What the channel control reports to the game activity.
 */
public interface IChannelControlListener {
    void onInitializeFailed(String loadMessage);

    void onPurchaseSuccess(String loadMessage);

    void onPurchaseFailed(String loadMessage);

    void onResumePurchase(String loadMessage);

    void showPrivacy();

    void VolumeControl(String loadMessage);
}
