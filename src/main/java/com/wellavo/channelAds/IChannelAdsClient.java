/*
 * The contract every ad type implements: create with a node id and a unit id, then load, show,
 * hide and destroy. Show can take no argument, an interval or a node id.
 */
package com.wellavo.channelAds;

/**
 * One ad of one type in one slot; ChannelAdsClient forwards to it.
 */
public interface IChannelAdsClient {
    void CreateChannelAds(String nodeId, String adUnitId);

    void LoadChannelAds();

    boolean IsLoaded();

    void ShowChannelAds();

    void ShowChannelAds(long ms);

    void ShowChannelAds(String node);

    void ShowNativeBigSize(String nodeStr);

    void HideChannelAds();

    void DestroyChannelAds();

    String MediationAdapterClassName();

    boolean IsCanShow();

    void SetPosition(int position);
}
