/*
 * Shows a native ad from the SDK's NativeAd as an 80-pixel strip over the activity's content, with
 * a title, a description, an icon fetched over HTTP, an install button and a close button. Each
 * show method first passes a per-node rate check in ChannelAdsClient and then starts a load. A
 * successful load stores the ad data, marks the loader loaded and renders a freshly inflated
 * layout; a failed load is passed to the listener. The ad, its data and the views are static
 * fields, so every instance shares one banner. View work is posted to the UI thread, and only the
 * icon download runs on a worker thread.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.androidquery.AQuery;
import com.dalmetra.csbwz.mi.R;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.wellavo.LogUtil;
import com.wellavo.channelAds.ChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsClient;
import com.wellavo.channelAds.IChannelAdsListener;
import com.wellavo.constants.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

//原生插屏广告
public class NativeBannerAdLoader implements IChannelAdsClient {
    /**
     * Ad unit id passed to NativeAd.load on every load; only CreateChannelAds sets it, so a load
     * before that call passes null.
     */
    public String _NativeID;
    /**
     * Static, like the ad, ad data and views below, so all loader instances share them and
     * whichever instance renders or destroys last decides their state.
     */
    private static ViewGroup mNativeView;
    private static NativeAd mNativeAd;
    private static NativeAdData mINativeAdData;
    private static TextView adTitleTextView;
    private static TextView adDescTextView;
    private static ImageView adIconImageView;
    private static ImageView adMainImageView;
    private static TextView adButtonTextView;
    private static VideoView adVideoView;
    private static HttpURLConnection conn;

    /**
     * Set true only when a load succeeds with non-null data and set false when the banner is
     * hidden; a failed load leaves it as it was.
     */
    public boolean _isLoad;

    private Activity mActivity;
    private IChannelAdsListener mListener;
    public NativeBannerAdLoader(Activity activity, IChannelAdsListener listener)
    {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * Node id used by the rate check in the no-argument and interval show methods.
     */
    private String mNodeId;
    private String showNode;

    /**
     * Must run before any show or load, since it stores the ad id and node id; the static view
     * check means the placeholder layout is inflated at most once across all instances.
     */
    @Override
    public void CreateChannelAds(String nodeId, String nativeID) {
        _NativeID = nativeID;
        mNodeId = nodeId;
        showNode = nodeId;
        mAQuery = new AQuery(mActivity);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mNativeView == null) {

                    // The layout is resolved by name at runtime; if the name is missing the id is
                    // 0 and inflate throws.
                    mNativeView = (ViewGroup) LayoutInflater.from(mActivity).inflate(mActivity.getResources()
                            .getIdentifier("activity_native_banner_ad", "layout", mActivity.getPackageName()), null);
                    // The height of 80 is in raw pixels, not dp, so the strip's physical size
                    // changes with screen density.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            80);
                    mActivity.addContentView(mNativeView, params);

                    // Added hidden, so the strip takes no space until a rendered layout is made
                    // visible.
                    mNativeView.setVisibility(View.GONE);
                }

            }
        });
    }
    private void DestroyNativeBanner() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mNativeAd != null)
                {
                    if (mNativeView != null && mNativeView.getParent() != null) {
                        ((ViewGroup) mNativeView.getParent()).removeView(mNativeView);

                    }
                    mNativeView = null;
                    mNativeAd = null;
                }

            }
        });
    }
    /**
     * After the rate check this only starts a load; the banner appears when onAdLoadSuccess
     * renders it, so a failed check or load shows nothing.
     */
    @Override
    public void ShowChannelAds(long interval) {
        if(!ChannelAdsClient.rateShowAds(mNodeId)){
            LogUtil.LogError("原生插屏概率不可以显示");
            return;
        }

        // LoadChannelAds posts to the UI thread again, which from here runs the load immediately.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadChannelAds();
            }
        });
    }

    /**
     * The NativeAd is created once and reused; every call requests a new ad, and the result
     * arrives in iNativeAdListener.
     */
    @Override
    public void LoadChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mNativeAd == null)
                {
                    mNativeAd = new NativeAd();

                    LogUtil.LogError("加载原生banner");
                }
                mNativeAd.load(_NativeID, iNativeAdListener);
            }
        });
    }

    /**
     * Always true; showing is gated by the rate check in the show methods instead.
     */
    @Override
    public boolean IsCanShow() {
        return true;
    }

    @Override
    public String MediationAdapterClassName() {
        return null;
    }

    @Override
    public boolean IsLoaded() {
        return _isLoad;
    }

    @Override
    public void ShowChannelAds() {
        if(!ChannelAdsClient.rateShowAds(mNodeId)){
            LogUtil.LogError("原生插屏概率不可以显示");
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
     * The rate check uses the node id given here, but the load still uses the ad id from
     * CreateChannelAds and mNodeId stays unchanged.
     */
    @Override
    public void ShowChannelAds(String nodeId) {
        if(!ChannelAdsClient.rateShowAds(nodeId)){
            LogUtil.LogError("原生插屏概率不可以显示");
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
    public void SetPosition(int pos) {

    }

    /**
     * Also run by the close button and by an ad click; onAdClosed is reported even when no view
     * exists.
     */
    @Override
    public void HideChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeView != null) {
                    mNativeView.setVisibility(View.GONE);
                }
                mListener.onAdClosed();
                // Cleared after the callback, so a listener that calls IsLoaded inside onAdClosed
                // still sees true.
                _isLoad = false;

            }
        });
    }

    @Override
    public void ShowNativeBigSize(String nodeStr) {

    }

    /**
     * Without Constants.isDebug this only hides the banner, and HideChannelAds reports onAdClosed.
     * The view and ad are released only in debug builds.
     */
    @Override
    public void DestroyChannelAds() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!Constants.isDebug){
                    HideChannelAds();
                }else{
                    mListener.onAdClosed();
                    if (mNativeAd != null)
                    {
                        if (mNativeView != null) {
                            if (mNativeView.getParent() != null) {
                                ((ViewGroup) mNativeView.getParent()).removeView(mNativeView);
                            }
                            // The ad data is dropped only when a view exists.
                            mINativeAdData = null;
                        }
                        mNativeView = null;
                        mNativeAd = null;
                    }
                }
            }
        });
    }

    private NativeAd.NativeAdLoadListener iNativeAdListener = new NativeAd.NativeAdLoadListener() {
        @Override
        public void onAdLoadSuccess(NativeAdData nativeAdData) {
            // Stored before the null check, so a null result also clears the earlier ad data.
            mINativeAdData = nativeAdData;
            LogUtil.LogError("原生插屏：onAdLoadSuccess");
            if (nativeAdData == null) {
                LogUtil.LogError("原生插屏：onAdLoadSuccess nativeAdData is null");
                return;
            }
            // Only non-null data marks the loader loaded and triggers rendering.
            _isLoad = true;

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 加载成功，渲染广告布局
                    showNativeAd();
                }
            });
        }

        @Override
        public void onAdLoadFailed(int i, String s) {
            LogUtil.LogError("原生插屏：onAdLoadFailed " + i + " " + s);
            // Only the message reaches the listener; the error code is just logged.
            mListener.onAdFailedToLoad(s);
        }
    };

    protected AQuery mAQuery;
    /**
     * Blocks while downloading, so call it off the UI thread. Returns null for a malformed URL, an
     * I/O error or data that cannot be decoded.
     */
    public Bitmap getImageBitmap(String url) {
        Bitmap bitmap = null;
        // A local connection, so each download opens and disconnects its own.
        HttpURLConnection conn = null;

    try{

        URL imgurl = new URL(url);

        conn = (HttpURLConnection) imgurl.openConnection();

        conn.setDoInput(true);

        conn.connect();

        // try-with-resources closes the stream even when decoding throws.
        try (InputStream is = conn.getInputStream()) {

            bitmap = BitmapFactory.decodeStream(is);

        }
    } catch (MalformedURLException e) {

            e.printStackTrace();

    } catch (IOException e) {

            e.printStackTrace();

    } finally {

        // Disconnects on every path, including after an exception.
        if (conn != null) {
            conn.disconnect();
        }
    }

        return bitmap;
    }
    /**
     * Called after a successful load; it does nothing if the ad data has been cleared by then.
     */
    private void showNativeAd() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mINativeAdData != null) {

                    // This replaces the default main-thread policy, so disk and network use on the
                    // UI thread is only logged.
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
                    // A leaked Closeable or SQLite object is logged.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().build());

                    // Each call takes the banner before it off the screen and inflates a new
                    // layout, which the field now points to.
                    if (mNativeView != null && mNativeView.getParent() != null) {
                        ((ViewGroup) mNativeView.getParent()).removeView(mNativeView);
                    }
                    mNativeView = (ViewGroup) LayoutInflater.from(mActivity).inflate(mActivity.getResources()
                            .getIdentifier("activity_native_banner_ad", "layout", mActivity.getPackageName()), null);

                    // With no image URL the new layout is never added to the activity, so after
                    // the old banner was removed nothing is shown and the close button gets no
                    // handler.
                    if (mINativeAdData.getImageList() != null && mINativeAdData.getImageList().size() > 0) {
                        LogUtil.LogError("换icon 11");

                        adTitleTextView = mNativeView.findViewById(R.id.app_banner_title_view_inter);
                        adTitleTextView.setText(mINativeAdData.getTitle());
                        adDescTextView = mNativeView.findViewById(R.id.app_banner_desc_view_inter);
                        adDescTextView.setText(mINativeAdData.getDesc());
                        adIconImageView = mNativeView.findViewById(R.id.app_banner_icon_view);

                        // The image is fetched off the UI thread and set when it arrives.
                        final ImageView iconView = adIconImageView;
                        // Only the first image URL is used, and it goes into the icon view.
                        final String imageUrl = mINativeAdData.getImageList().get(0);
                        new Thread() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = getImageBitmap(imageUrl);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The captured view keeps a slow download from writing
                                        // into a newer layout; a null bitmap from a failed
                                        // download leaves the icon empty.
                                        iconView.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        }.start();
                        adButtonTextView = mNativeView.findViewById(R.id.install_banner_btn_inter);
                        adButtonTextView.setText(mINativeAdData.getButtonText());
                        // native广告返回的素材
                        LogUtil.Log("视频地址：" + mINativeAdData.getVideoUrl() + "主图地址" + mINativeAdData.getImageList().get(0));
                        // Registers the inflated layout with the SDK so its clicks and impressions
                        // reach mNativeAdInteractionListener.
                        mNativeAd.registerAdView(mNativeView, mNativeAdInteractionListener);

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                80);
                        // Same full-width, 80-pixel overlay as the placeholder from
                        // CreateChannelAds.
                        mActivity.addContentView(mNativeView, params);

                        // Closing only hides the strip; the view stays attached until the next
                        // render replaces it.
                        final Button close = mNativeView.findViewById(R.id.close_banner_button_inter);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HideChannelAds();
                            }
                        });

                        // Both scale animations are loaded from resources and start at once, one
                        // on the install button and one on the close button.
                        Animation showAnimationInstall = AnimationUtils.loadAnimation(mActivity, R.anim.install_sacle);
                        adButtonTextView.startAnimation(showAnimationInstall);

                        Animation showAnimationClose = AnimationUtils.loadAnimation(mActivity, R.anim.close_sacle);
                        close.startAnimation(showAnimationClose);
                    }

                    mNativeView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * A click hides the strip at once and reports onAdClosed; an impression is only logged.
     */
    private NativeAd.NativeAdInteractionListener mNativeAdInteractionListener = new NativeAd.NativeAdInteractionListener() {
        @Override
        public void onAdClick() {
            LogUtil.LogError("原生插屏：onAdClick");
            HideChannelAds();
        }

        @Override
        public void onAdShow() {
            LogUtil.LogError("原生插屏：onAdShow");
        }
    };

}
