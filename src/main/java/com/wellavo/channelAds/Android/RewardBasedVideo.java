/*
 * Plays a rewarded video on demand. ShowChannelAds(String) applies the per-node rate check, then
 * creates a fresh RewardVideoAd on the UI thread and loads it; the load listener shows it at once
 * on the stored activity. Presentation, clicks, the reward and the dismissal are forwarded to the
 * listener. The reward carries the node id from CreateChannelAds, and the dismissal destroys that
 * ad object.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;

/**
 * The reward video: like the interstitial client, every show request loads a new RewardVideoAd
 * and shows it from the load callback. A watched video reaches the listener as onAdRewarded.
 */
public class RewardBasedVideo implements IChannelAdsClient {
    private IChannelAdsListener adListener;
    private Activity mActivity;
    private String mAdUnitId;
    private String mNodeId;
    private boolean isLoaded = false;

    public RewardBasedVideo(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        adListener = listener;
        LogUtil.LogError("初始化激励视频");
    }

    /**
     * Stores the ids only; both must be set before a show, because the load uses the unit id and
     * the reward reports the node id.
     */
    public void CreateChannelAds(String mNodeid, String adUnitId) {
        LogUtil.LogError("创建RewardVideoAd:nodeId=" + mNodeid + ";adUnitId=" + adUnitId);
        mAdUnitId = adUnitId;
        mNodeId = mNodeid;
    }

    public void LoadChannelAds() {
        LogUtil.LogError("RewardVideoAd_load Ad:" + mAdUnitId);
        // A new ad object for each load; only the listeners below refer to it, and they destroy it
        // when it is dismissed.
        RewardVideoAd rewardVideoAd = new RewardVideoAd();
        rewardVideoAd.loadAd(mAdUnitId, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                LogUtil.Log("onAdLoadSuccess");
                // Shown straight from the load callback, so no loaded ad is kept waiting for a
                // later show.
                rewardVideoAd.showAd(mActivity, new RewardVideoAd.RewardVideoInteractionListener() {
                    @Override
                    public void onAdPresent() {
                        LogUtil.Log("onAdPresent");
                        adListener.onAdOpening();
                    }

                    @Override
                    public void onAdClick() {
                        LogUtil.Log("onAdClick");
                        adListener.onAdClick();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion is only logged; the listener learns of the grant through
                        // onReward.
                        LogUtil.Log("onVideoComplete");
                    }

                    @Override
                    public void onReward() {
                        LogUtil.Log("onReward");
                        // Passes the node id from CreateChannelAds, not the unit id.
                        adListener.onAdRewarded(mNodeId);
                    }

                    @Override
                    public void onAdDismissed() {
                        LogUtil.Log("onAdDismissed");
                        // Destroyed before the listener hears of the close, so the listener must
                        // not use this ad object.
                        rewardVideoAd.destroy();
                        adListener.onAdClosed();
                    }
                });
            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                LogUtil.Log("onAdLoadFailed");
                // Only the SDK's message reaches the listener; the numeric code is dropped.
                adListener.onAdFailedToLoad(s);
            }
        });
    }

    public boolean IsLoaded() {
        return isLoaded;
    }

    public void ShowChannelAds() {
        ShowChannelAds(mNodeId);
    }

    /**
     * The delay argument is ignored; this behaves like ShowChannelAds().
     */
    public void ShowChannelAds(long ms) {
        ShowChannelAds(mNodeId);
    }

    public void ShowChannelAds(String node) {
        if (!ChannelAdsClient.rateShowAds(node)) {
            LogUtil.LogError("激励视频概率不可以显示");
            return;
        }
        // Posted to the UI thread, so this method may be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadChannelAds();
            }
        });
    }

    public void ShowNativeBigSize(String nodeStr) {
    }

    public void SetPosition(int position) {
    }

    /**
     * This only logs; the ad is released when it is dismissed.
     */
    public void HideChannelAds() {
        LogUtil.LogError("RewardVideoAd_Hide:" + mAdUnitId);
    }

    public void DestroyChannelAds() {
        // Releases nothing; each ad object is destroyed on its own dismissal.
        LogUtil.LogError("RewardVideoAd_Destroy:" + mAdUnitId);
    }

    public boolean IsCanShow() {
        return true;
    }

    public String MediationAdapterClassName() {
        return null;
    }
}
