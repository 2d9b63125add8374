/*
 * Keeps one bottom banner ad for an Activity and gates each show through
 * ChannelAdsClient.rateShowAds. CreateChannelAds stores the node and unit id. Each ShowChannelAds
 * call that passes the gate runs LoadChannelAds. LoadChannelAds tears down the previous container
 * and BannerAd, adds a new FrameLayout to the content view and starts a load. A successful load is
 * shown at once through showAd. Load failures and dismissals are reported to the listener.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;

/**
 * Shows a bottom banner; each load replaces the container and the BannerAd of the load before,
 * and the new BannerAd is shown as soon as it loads.
 */
public class Banner implements IChannelAdsClient {
    /**
     * Receives the load-failure message and the dismiss event; no other banner callback reaches
     * it.
     */
    private IChannelAdsListener adListener;
    private  Activity mActivity;
    private View bannerView;
    private  static RelativeLayout mBannerContainer;
    private RelativeLayout relativeLayout;
    private static RelativeLayout.LayoutParams bannerLayoutParams;
    private BannerAd mAdBanner;
    private FrameLayout frameLayout;
    private String mUnitId;
    private String mNode;
    private boolean isLoaded = false;
    /**
     * Only stores the Activity and listener; no view is added and no ad is requested until
     * LoadChannelAds runs.
     */
    public Banner(Activity activity, IChannelAdsListener listener)
    {
        mActivity = activity;
        adListener = listener;
    }

    /**
     * The fields are set inside a Runnable posted to the UI thread, so they change only when it
     * runs. LoadChannelAds reads mUnitId and the gates read mNode, so those calls must come after
     * the Runnable has run.
     */
    public void CreateChannelAds(String nodeId, String adUnitId) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNode = nodeId;
                mUnitId = adUnitId;
                LogUtil.Log("创建Banner:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
            }
        });
    }

    /**
     * This changes the view hierarchy, so call it on the UI thread; every call replaces the
     * container in the content view.
     */
    public void LoadChannelAds() {
        // Removing the old container first keeps repeated loads from stacking containers in the
        // content view.
        if (frameLayout != null) {
            ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
        }
        // The previous BannerAd is destroyed before the field is pointed at the new one, so only
        // one instance stays referenced here.
        if (mAdBanner != null) {
            mAdBanner.destroy();
        }
        frameLayout = new FrameLayout(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The banner sits at the bottom, centered horizontally.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        frameLayout.setLayoutParams(params);
        // addContentView layers the container over the existing content, and the gravity set above
        // anchors it to the bottom.
        mActivity.addContentView(frameLayout, params);
        mAdBanner = new BannerAd();
        // On failure, only the message s is forwarded to the listener, and the code i is dropped.
        mAdBanner.loadAd(mUnitId, new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                LogUtil.Log("onBannerAdLoadSuccess");
                showAd();
            }

            @Override
            public void onAdLoadFailed(int i, String s) {
                LogUtil.Log("onAdLoadFailed");
                adListener.onAdFailedToLoad(s);
            }
        });
    }

    /**
     * mAdBanner and frameLayout are read when the load callback fires, so the ad goes into
     * whichever container is current at that moment. Only onAdDismiss is passed on to the
     * listener; the other callbacks just log.
     */
    private void showAd()
    {
        mAdBanner.showAd(mActivity, frameLayout, new BannerAd.BannerInteractionListener() {
            @Override
            public void onAdClick() {
                LogUtil.Log("onAdClick");
            }

            @Override
            public void onAdShow() {
                LogUtil.Log("onAdShow");
            }

            @Override
            public void onAdDismiss() {
                LogUtil.Log("onAdDismiss");
                adListener.onAdClosed();
            }

            @Override
            public void onRenderSuccess() {
                LogUtil.Log("onRenderSuccess");
            }

            @Override
            public void onRenderFail(int i, String s) {
                // The message and code are appended with no separator: s "err" with i 3 logs
                // "onRenderFailerr3". The listener is not told of a render failure.
                LogUtil.Log("onRenderFail" + s + i);
            }
        });
    }

    public  boolean IsLoaded()
    {
        return isLoaded;
    }
    public void ShowChannelAds() {
        // If the gate for the stored node refuses, nothing is loaded, and any banner already shown
        // stays in place.
        boolean isShowad = ChannelAdsClient.rateShowAds(mNode);
        if (!isShowad) {
            LogUtil.LogError("banner 概率控制不可显示");
            return;
        }
        LoadChannelAds();
    }

    /**
     * Reloads the banner without the rate gate; nodeStr is not read.
     */
    public void ShowNativeBigSize(String nodeStr) {
        LoadChannelAds();
    }

    /**
     * Only hides the current container; the BannerAd is not destroyed. The next load builds a new
     * container, which is visible by default, so showing again after a hide works by reloading.
     */
    public void HideChannelAds() {
        if (frameLayout != null) {
            frameLayout.setVisibility(View.GONE);
        }
    }

    public void ShowChannelAds(String nodestr) {
        // The gate uses mNode from CreateChannelAds, not nodestr, so this does the same as
        // ShowChannelAds().
        boolean isshowad = ChannelAdsClient.rateShowAds(mNode);
        if (!isshowad) {
            LogUtil.LogError("banner 概率控制不可显示");
            return;
        }
        LoadChannelAds();
    }

    public void DestroyChannelAds() {
    }

    public void ShowChannelAds(long ms) {

    }

    public boolean IsCanShow() {
        return true;
    }

    public String MediationAdapterClassName() {
        return null;
    }

    public void SetPosition(int position) {

    }
}
