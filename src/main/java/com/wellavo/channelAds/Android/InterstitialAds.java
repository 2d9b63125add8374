/*
 * Loads and shows a full-screen interstitial through the SDK's InterstitialAd, one new instance
 * per show request. CreateChannelAds stores the unit id and node. Each ShowChannelAds overload
 * checks ChannelAdsClient.rateShowAds and then posts LoadChannelAds to the UI thread. The ad is
 * shown as soon as it loads and is destroyed when it closes, and each close or load failure is
 * reported to the listener.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;

public class InterstitialAds implements IChannelAdsClient {
    private IChannelAdsListener adListener;
    private  Activity mActivity;
    private String mAdUnitId;
    private String mNodeId;
    private String showNode;
    private boolean isLoaded = false;
    /**
     * Only stores the Activity and listener; nothing is requested from the SDK here.
     */
    public InterstitialAds(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        adListener = listener;
        LogUtil.LogError("初始化插屏");
    }

    /**
     * Unlike the banner, the fields are assigned directly on the calling thread. Both mNodeId and
     * showNode start as nodeId, and ShowChannelAds(String) later replaces only showNode.
     */
    public void CreateChannelAds(String nodeId, String adUnitId) {
        LogUtil.LogError("创建InterstitialAd:nodeId="+nodeId+";adUnitId=" + adUnitId);
        mAdUnitId = adUnitId;
        mNodeId = nodeId;
        showNode = nodeId;
    }
    /**
     * Every call creates a new InterstitialAd held only by its own listeners, not by any field, so
     * two calls in a row load and show two separate ads. Within this class, every call comes from
     * a Runnable posted with runOnUiThread.
     */
    public void LoadChannelAds()
    {
        LogUtil.LogError("InterstitialAd_load Ad:" + mAdUnitId);
        // The local is captured by the anonymous listeners below, which is why it must stay
        // effectively final.
        InterstitialAd interstitialAd = new InterstitialAd();
        interstitialAd.loadAd(mAdUnitId, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                LogUtil.Log("onAdLoadSuccess");
                // Showing happens straight from the load-success callback, so load and show form a
                // single step and no loaded ad is kept for later.
                interstitialAd.show(mActivity, new InterstitialAd.InterstitialAdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        LogUtil.Log("onAdClick");
                    }

                    @Override
                    public void onAdShow() {
                        LogUtil.Log("onAdShow");
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtil.Log("onAdClosed");
                        // The ad is destroyed before the listener is told, so the listener sees an
                        // instance that has already been released.
                        interstitialAd.destroy();
                        adListener.onAdClosed();
                    }

                    @Override
                    public void onRenderFail(int i, String s) {
                        LogUtil.Log("onRenderFail");
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtil.Log("onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtil.Log("onVideoPause");
                    }

                    @Override
                    public void onVideoResume() {
                        LogUtil.Log("onVideoResume");
                    }

                    @Override
                    public void onVideoEnd() {
                        LogUtil.Log("onVideoEnd");
                    }
                });
            }

            @Override
            public void onAdRequestSuccess() {
                // Only logs; the ad is shown only once onAdLoadSuccess fires.
                LogUtil.Log("onAdRequestSuccess");
            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                LogUtil.Log("onAdLoadFailed");
                // Only the message s is forwarded; the code i is dropped, and no instance is
                // destroyed on this path.
                adListener.onAdFailedToLoad(s);
            }
        });
    }
    public  boolean IsLoaded()
    {
        return isLoaded;
    }
    /**
     * Gates on the node from CreateChannelAds. When refused, nothing is posted and no ad is
     * requested.
     */
    public void ShowChannelAds() {

        boolean isShowad = ChannelAdsClient.rateShowAds(mNodeId);
        if (!isShowad) {
            LogUtil.LogError("插屏概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadChannelAds();
            }
        });

    }

    @Override
    public void ShowNativeBigSize(String nodeStr) {

    }

    @Override
    public void SetPosition(int position) {

    }

    /**
     * Only logs the unit id; it does not touch an ad that is loading or on screen.
     */
    @Override
    public void HideChannelAds() {
        LogUtil.LogError("InterstitialAd_Hide:" + mAdUnitId);
    }

    public void DestroyChannelAds() {
        LogUtil.LogError("InterstitialAd_Destroy:" + mAdUnitId);
    }

    /**
     * Does the same as ShowChannelAds(): it gates on mNodeId and loads on the UI thread, and ms is
     * not read.
     */
    public void ShowChannelAds(long ms) {
        boolean isShowad = ChannelAdsClient.rateShowAds(mNodeId);
        if (!isShowad) {
            LogUtil.LogError("插屏概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadChannelAds();
            }
        });
    }

    public boolean IsCanShow() {
        return true;
    }

    public String MediationAdapterClassName() {
        return null;
    }

    @Override
    public void ShowChannelAds(String node) {
        // showNode is assigned before the gate, so it keeps the new node even when the gate
        // refuses the show.
        showNode = node;
        boolean isShowad = ChannelAdsClient.rateShowAds(node);
        if (!isShowad) {
            LogUtil.LogError("插屏概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isLoaded starts false and this class only ever assigns it false, so the Runnable
                // goes to LoadChannelAds.
                if (isLoaded) {
                    LogUtil.LogError("ShowChannelAds Ad:" + mAdUnitId);
                    LogUtil.LogError("ShowChannelAds Ad finish");
                    isLoaded = false;
                } else {
                    LoadChannelAds();
                }
            }
        });

    }
}
