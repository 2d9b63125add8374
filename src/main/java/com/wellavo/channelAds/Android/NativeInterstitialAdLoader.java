/*
 * Shows a native ad as a full-screen overlay on the hosting activity. A show request first passes
 * the per-node rate check in ChannelAdsClient and then starts a load on the UI thread. The load
 * listener marks the ad loaded and inflates, fills and attaches the overlay, fetching the first
 * image on a worker thread. The close button, an ad click or HideChannelAds each detach the
 * overlay, clear the loaded flag and report onAdClosed. CreateChannelAds must run before any show,
 * because it sets the node and unit ids that the later calls use.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetra.csbwz.mi.R;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

//原生插屏广告
/**
 * A native ad shown over the game in its own layout (activity_native_interstitial_ad): title,
 * description, image, install button and close button. Showing means loading: the ad appears from
 * the load-success callback. The close button and a click on the ad hide it.
 */
public class NativeInterstitialAdLoader implements IChannelAdsClient {
    private Activity mActivity;
    private IChannelAdsListener mListener;
    /**
     * Node id from CreateChannelAds; the no-argument show and the interval show both pass it to
     * the rate check.
     */
    private String mNodeId;
    /**
     * Unit id from CreateChannelAds, handed to NativeAd.load.
     */
    private String mUnitId;
    private NativeAd mNativeAd;
    /**
     * The overlay currently attached, or null; showNativeAd and HideChannelAds keep this field in
     * step with the screen.
     */
    private View mNativeView;
    /**
     * True from a successful load until the next hide; IsLoaded reports it.
     */
    private boolean _isLoad;

    public NativeInterstitialAdLoader(Activity activity, IChannelAdsListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void CreateChannelAds(String nodeId, String adUnitId) {
        // Only stores the ids; nothing loads until a show request arrives.
        LogUtil.LogError("创建原生插屏:nodeId=" + nodeId + ";adUnitId=" + adUnitId);
        mNodeId = nodeId;
        mUnitId = adUnitId;
    }

    /**
     * The NativeAd is created once and reused; each call starts a new load.
     */
    @Override
    public void LoadChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built on the first load; after DestroyChannelAds sets it to null, the next load
                // builds a fresh one.
                if (mNativeAd == null) {
                    mNativeAd = new NativeAd();
                }
                mNativeAd.load(mUnitId, iNativeAdListener);
            }
        });
    }

    @Override
    public boolean IsLoaded() {
        return _isLoad;
    }

    @Override
    public void ShowChannelAds() {
        ShowChannelAds(mNodeId);
    }

    /**
     * The interval argument is ignored; this behaves like ShowChannelAds().
     */
    @Override
    public void ShowChannelAds(long interval) {
        ShowChannelAds(mNodeId);
    }

    @Override
    public void ShowChannelAds(String node) {
        // When rateShowAds refuses, no load starts and the listener receives no callback at all.
        if (!ChannelAdsClient.rateShowAds(node)) {
            LogUtil.LogError("原生插屏概率不可以显示");
            return;
        }
        // Every allowed request starts a new load, even while an overlay is still showing;
        // showNativeAd then replaces that overlay.
        LoadChannelAds();
    }

    @Override
    public void ShowNativeBigSize(String nodeStr) {
    }

    @Override
    public void SetPosition(int position) {
    }

    /**
     * Takes the ad off the screen and tells the listener it closed.
     */
    @Override
    public void HideChannelAds() {
        // Posted to the UI thread, so the view is removed there whichever thread calls this
        // method.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeView != null) {
                    ((ViewGroup) mNativeView.getParent()).removeView(mNativeView);
                    mNativeView = null;
                }
                // The flag is cleared and onAdClosed is sent even when no overlay was attached, so
                // the listener hears a close for every hide.
                _isLoad = false;
                mListener.onAdClosed();
            }
        });
    }

    @Override
    public void DestroyChannelAds() {
        // The hide is posted and may run after mNativeAd is set to null; it touches only the view
        // and the flag, never mNativeAd.
        HideChannelAds();
        mNativeAd = null;
    }

    @Override
    public boolean IsCanShow() {
        // Always true; the only gating is the rate check in ShowChannelAds(String).
        return true;
    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }

    /**
     * On success the ad is marked loaded and the overlay is built. On failure only the message
     * goes to the listener, and neither the loaded flag nor any overlay already shown changes.
     */
    private NativeAd.NativeAdLoadListener iNativeAdListener = new NativeAd.NativeAdLoadListener() {
        @Override
        public void onAdLoadSuccess(NativeAdData nativeAdData) {
            LogUtil.LogError("原生插屏：onAdLoadSuccess");
            // A null payload is logged and dropped: the flag keeps its old value and the listener
            // is not told.
            if (nativeAdData == null) {
                LogUtil.LogError("原生插屏：onAdLoadSuccess nativeAdData is null");
                return;
            }
            _isLoad = true;
            showNativeAd(nativeAdData);
        }

        @Override
        public void onAdLoadFailed(int i, String s) {
            LogUtil.LogError("原生插屏：onAdLoadFailed " + i + " " + s);
            mListener.onAdFailedToLoad(s);
        }
    };

    /**
     * Runs on the UI thread (the load callback). A view still on the screen is replaced.
     */
    private void showNativeAd(NativeAdData data) {
        // Removing the old overlay first stops two overlays from stacking when a new load succeeds
        // while one is still shown.
        if (mNativeView != null) {
            ((ViewGroup) mNativeView.getParent()).removeView(mNativeView);
        }
        // Inflated with no parent; addContentView attaches it later, over the activity's whole
        // content.
        mNativeView = LayoutInflater.from(mActivity).inflate(R.layout.activity_native_interstitial_ad, null);
        ((TextView) mNativeView.findViewById(R.id.native_inter_title)).setText(data.getTitle());
        ((TextView) mNativeView.findViewById(R.id.native_inter_desc)).setText(data.getDesc());
        ((TextView) mNativeView.findViewById(R.id.native_inter_install)).setText(data.getButtonText());
        // Only the first image is used; with no images, the image view keeps whatever the layout
        // gives it.
        if (data.getImageList() != null && data.getImageList().size() > 0) {
            loadImage((ImageView) mNativeView.findViewById(R.id.native_inter_image), data.getImageList().get(0));
        }
        mNativeView.findViewById(R.id.native_inter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideChannelAds();
            }
        });
        // Ties the overlay to the loaded ad, so the SDK reports clicks and shows to
        // mNativeAdInteractionListener.
        mNativeAd.registerAdView(mNativeView, mNativeAdInteractionListener);
        mActivity.addContentView(mNativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Fetches the image off the UI thread and sets it when it arrives; a failed fetch leaves the
     * image view empty.
     */
    private void loadImage(final ImageView imageView, final String url) {
        // Starts a new thread for each image; the thread holds the image view and the activity
        // until the fetch ends.
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may only be changed on the UI thread, so the decoded bitmap is handed
                    // back there.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    LogUtil.LogError("原生插屏图片加载失败:" + e);
                }
            }
        }.start();
    }

    /**
     * A click goes to the listener and then closes the overlay, which sends onAdClosed as well; a
     * show is only logged.
     */
    private NativeAd.NativeAdInteractionListener mNativeAdInteractionListener = new NativeAd.NativeAdInteractionListener() {
        @Override
        public void onAdClick() {
            LogUtil.LogError("原生插屏：onAdClick");
            mListener.onAdClick();
            HideChannelAds();
        }

        @Override
        public void onAdShow() {
            LogUtil.LogError("原生插屏：onAdShow");
        }
    };
}
