/*
 * Drives the SDK's InterstitialAd with the same flow as InterstitialAds. CreateChannelAds records
 * the unit id and node. Each ShowChannelAds overload checks ChannelAdsClient.rateShowAds and then
 * posts LoadChannelAds to the UI thread. That method builds a fresh ad and shows it as soon as it
 * loads, destroys it on close, and reports closes and load failures to the listener.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;

public class InterstitialVideo implements IChannelAdsClient {
    private IChannelAdsListener adListener;
    private  Activity mActivity;
    private String mAdUnitId;

    private String mNodeId;
    private String showNode;
    private boolean isLoaded = false;
    /**
     * Only keeps the Activity and listener; nothing is requested from the SDK until a show call
     * passes its gate.
     */
    public InterstitialVideo(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        adListener = listener;
        LogUtil.LogError("初始化插屏");
    }

    /**
     * Assigned on the caller's thread. mNodeId is used by the no-argument and long gates, while
     * showNode is later replaced by ShowChannelAds(String).
     */
    public void CreateChannelAds(String nodeId, String adUnitId) {
        LogUtil.LogError("创建InterstitialAd:nodeId="+nodeId+";adUnitId=" + adUnitId);
        mAdUnitId = adUnitId;
        mNodeId = nodeId;
        showNode = nodeId;
    }
    /**
     * A new InterstitialAd is made on each call and referenced only by its listeners. Overlapping
     * calls therefore produce independent loads, and each one is shown on success.
     */
    public void LoadChannelAds()
    {
        LogUtil.LogError("InterstitialAd_load Ad:" + mAdUnitId);

        InterstitialAd interstitialAd = new InterstitialAd();
        interstitialAd.loadAd(mAdUnitId, new InterstitialAd.InterstitialAdLoadListener() {
        @Override
        public void onAdLoadSuccess() {
            LogUtil.Log("onAdLoadSuccess");
            // Called from the load-success callback, so each successful load is displayed
            // immediately rather than cached.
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
                    // Destroying before notifying means the listener's close handling runs after
                    // this instance is released.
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
            LogUtil.Log("onAdRequestSuccess");
        }

        @Override
        public void onAdLoadFailed(int i, String s) {
            LogUtil.Log("onAdLoadFailed");
            // Only the message is handed on; the error code is lost, and the failed instance is
            // not destroyed.
            adListener.onAdFailedToLoad(s);
        }
        });
    }

    public  boolean IsLoaded()
    {
        return isLoaded;
    }
    /**
     * A refused gate for mNodeId returns without posting anything, so no ad is requested.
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
     * Logging is all this does; an ad already shown stays until its own close callback.
     */
    @Override
    public void HideChannelAds() {
        LogUtil.LogError("InterstitialAd_Hide:" + mAdUnitId);
    }

    /**
     * Only logs; no InterstitialAd is held in a field, so there is nothing here for it to release.
     */
    public void DestroyChannelAds() {
        LogUtil.LogError("InterstitialAd_Destroy:" + mAdUnitId);
    }

    /**
     * The long argument is ignored; the gate and the posted load match ShowChannelAds().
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

    /**
     * Returns true whatever the load state is.
     */
    public boolean IsCanShow() {
        return true;
    }

    public String MediationAdapterClassName() {
        return null;
    }

    @Override
    public void ShowChannelAds(String node) {
        // Stored before the gate check, so a refused show still changes showNode.
        showNode = node;
        // Unlike the other overloads, this gate uses the node passed in rather than mNodeId.
        boolean isShowad = ChannelAdsClient.rateShowAds(node);
        if (!isShowad) {
            LogUtil.LogError("插屏概率不可以显示");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Because isLoaded is false at start and only ever reset to false here, this
                // branch falls through to LoadChannelAds.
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
