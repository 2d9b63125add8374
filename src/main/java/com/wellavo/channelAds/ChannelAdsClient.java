/*
 * Turns a node id into one ad object and forwards ad calls to it. CreateChannelAds looks the node
 * id up in Constants.adsManagerHashMap, whose value has the form "type-unitId". The type code
 * picks one of six ad classes, which is stored in adClient. Load, show, hide and destroy calls are
 * then passed to that object. The static rateShowAds method decides separately, from a per-node
 * percentage, whether an ad should be shown at all.
 */
package com.wellavo.channelAds;

import android.app.Activity;

import com.wellavo.LogUtil;
import com.wellavo.channelAds.Android.Banner;
import com.wellavo.channelAds.Android.InterstitialAds;
import com.wellavo.channelAds.Android.InterstitialVideo;
import com.wellavo.channelAds.Android.NativeBannerAdLoader;
import com.wellavo.channelAds.Android.NativeInterstitialAdLoader;
import com.wellavo.channelAds.Android.RewardBasedVideo;
import com.wellavo.constants.Constants;

import java.util.Random;

public class ChannelAdsClient {
    /**
     * The ad object chosen by InitAds; null until a node with a known type code is found, and
     * replaced each time a Request method runs.
     */
    private IChannelAdsClient adClient;
    private Activity mActivity;
    private IChannelAdsListener adListener;
    /**
     * Last node id given to CreateChannelAds, kept so LoadChannelAds can retry creation when no ad
     * object exists yet.
     */
    private String mNode;

    public ChannelAdsClient(Activity activity, IChannelAdsListener listener) {
        this.mActivity = activity;
        this.adListener = listener;
    }

    public void CreateChannelAds(final String nodeId) {
        mNode = nodeId;
        InitAds(nodeId);
    }

    /**
     * When no ad object exists, this call only re-runs creation for the saved node and does not
     * load; a later call is needed to load.
     */
    public void LoadChannelAds() {
        if (adClient != null) {
            adClient.LoadChannelAds();
        } else {
            LogUtil.LogError("从未创建该广告,请先初始化广告");
            CreateChannelAds(mNode);
        }
    }

    /**
     * Reports false rather than failing when creation never matched a node.
     */
    public boolean IsLoaded() {
        if (adClient == null) {
            return false;
        }
        return adClient.IsLoaded();
    }

    public void ShowChannelAds() {
        if (adClient != null) {
            adClient.ShowChannelAds();
        } else {
            LogUtil.LogError("从未创建该广告,请先初始化广告");
        }
    }

    public void ShowNativeBigSize(String id) {
        if (adClient != null) {
            adClient.ShowNativeBigSize(id);
        } else {
            LogUtil.LogError("从未创建该广告,请先初始化广告");
        }
    }

    public void ShowChannelAds(long delay) {
        if (adClient != null) {
            adClient.ShowChannelAds(delay);
        } else {
            LogUtil.LogError("从未创建该广告,请先初始化广告");
        }
    }

    public void ShowChannelAds(String s) {
        if (adClient != null) {
            adClient.ShowChannelAds(s);
        } else {
            LogUtil.LogError("从未创建该广告,请先初始化广告");
        }
    }

    /**
     * Unlike the show methods, hiding does nothing and logs nothing when there is no ad object.
     */
    public void HideChannelAds() {
        if (adClient != null) {
            adClient.HideChannelAds();
        }
    }

    public void DestroyChannelAds() {
        if (adClient != null) {
            adClient.DestroyChannelAds();
        }
    }

    /**
     * Returns an empty string when no ad object has been created.
     */
    public String MediationAdapterClassName() {
        if (adClient == null) {
            return "";
        }
        return adClient.MediationAdapterClassName();
    }


    /**
     * Resolves the node id to a type and unit id, then builds the matching ad object through one
     * of the Request methods.
     */
    public void InitAds(final String _id) {
        LogUtil.LogError("初始化广告:_id(nodeId)=" + _id + ";---adsManagerHashMap=" + Constants.adsManagerHashMap);
        // A null or empty map starts a thread that sleeps 2 seconds and calls InitAds again, and
        // each further empty check repeats this. The current call still continues below, where it
        // logs that the node is missing, and the retried InitAds runs on that background thread.
        if (Constants.adsManagerHashMap == null || Constants.adsManagerHashMap.isEmpty()) {
            LogUtil.LogError("初始化失败，adsManagerHashMap为空，重新获取");
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(2000);
                        InitAds(_id);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        if (Constants.adsManagerHashMap != null && Constants.adsManagerHashMap.containsKey(_id)) {
            LogUtil.LogError("创建广告:" + _id);
            String adsIdWithType = Constants.adsManagerHashMap.get(_id);
            // The first part is the type code and the second the unit id; for example "2-abc"
            // creates an interstitial ad with unit "abc".
            String[] strings = adsIdWithType.split("-");
            if (strings[0].equals("1")) {
                LogUtil.LogError("RequestBannerAd");
                RequestBannerAd(_id, strings[1]);
            } else if (strings[0].equals("2")) {
                LogUtil.LogError("RequestInterstitialAd");
                RequestInterstitialAd(_id, strings[1]);
            } else if (strings[0].equals("3")) {
                LogUtil.LogError("RequestRewardVideo");
                RequestRewardVideo(_id, strings[1]);
            } else if (strings[0].equals("4")) {
                LogUtil.LogError("RequestNativeBannerAd");
                RequestNativeBannerAd(_id, strings[1]);
            } else if (strings[0].equals("5")) {
                LogUtil.LogError("RequestNativeAd");
                RequestNativeAd(_id, strings[1]);
            } else if (strings[0].equals("6")) {
                // Code 6 logs the interstitial text but creates the interstitial video class.
                LogUtil.LogError("RequestInterstitialAd");
                RequestInterstitialVideoAd(_id, strings[1]);
            } else {
                // An unknown type code is reported through the listener's failure callback, and
                // any earlier adClient stays in place.
                adListener.onAdFailedToLoad("无法创建广告: 未知广告类型标识参数:" + _id);
                LogUtil.LogError("未知广告类型标识参数:" + _id);
            }
        } else {
            LogUtil.LogError("没有该节点:_id(nodeId)=" + _id);
        }
    }

    /**
     * Each Request method builds a new ad class bound to the stored activity and listener. It then
     * hands that object the node id and unit id.
     */
    public void RequestBannerAd(String _id, String _unitId) {
        adClient = new Banner(mActivity, adListener);
        adClient.CreateChannelAds(_id, _unitId);
    }


    public void RequestInterstitialAd(String _id, String _unitId) {
        adClient = new InterstitialAds(mActivity, adListener);
        adClient.CreateChannelAds(_id, _unitId);
    }

    public void RequestInterstitialVideoAd(String _id, String _unitId) {
        adClient = new InterstitialVideo(mActivity, adListener);
        adClient.CreateChannelAds(_id, _unitId);
    }

    public void RequestNativeAd(String _id, String _unitId) {
        adClient = new NativeInterstitialAdLoader(mActivity, adListener);
        adClient.CreateChannelAds(_id, _unitId);
    }

    public void RequestNativeBannerAd(String _id, String _unitId) {
        adClient = new NativeBannerAdLoader(mActivity, adListener);
        adClient.CreateChannelAds(_id, _unitId);
    }

    public void RequestRewardVideo(String _id, String _unitId) {
        adClient = new RewardBasedVideo(mActivity, adListener);
        adClient.CreateChannelAds(_id, _unitId);
    }

    /**
     * The node index string is parsed first, so text that is not a number throws before any check.
     * The method returns false when the global flag is off, the rate table is null, or the index
     * is past the end of the table.
     */
    public static boolean rateShowAds(String _nodeIndexStr) {
        boolean canShow = false;
        int _nodeIndex = Integer.parseInt(_nodeIndexStr);
        if (!Constants.canShowChannelAds) {
            LogUtil.LogError("不显示广告,Constants.canShowChannelAds=" + Constants.canShowChannelAds);
            return canShow;
        }
        if (Constants.YK_Ads_Control_Rates == null) {
            return canShow;
        }
        if (_nodeIndex >= Constants.YK_Ads_Control_Rates.length) {
            LogUtil.LogError("显示广告概率，没有该控制节点, _nodeIndex=" + _nodeIndex);
            return canShow;
        }
        //被控节点值
        int serverNumber = Integer.parseInt(Constants.YK_Ads_Control_Rates[_nodeIndex]);
        //生成随机数字
        int randomNumber = new Random().nextInt(101);  //0-100
        // nextInt(101) gives 0 to 100 inclusive. With a configured value of 30, the outcomes 0 to
        // 30 show the ad, which is 31 of 101 or about 30.7%, and a value of 100 always shows it. A
        // value of 0 is returned early because a random 0 would otherwise pass the test.
        LogUtil.LogError("节点 :" + _nodeIndex + "；随机数:" + randomNumber + "；后台配置节点数值:" + serverNumber);
        //后台返回0,默认不显示
        if (serverNumber == 0) {
            return canShow;
        }
        //显示广告
        //randomNumber在0~100之间(包含边界值)，randomNumber不大于serverNumber时显示
        if (randomNumber <= serverNumber) {
            LogUtil.LogError("显示广告");
            canShow = true;
        } else {
            LogUtil.LogError("不显示广告");
        }
        return canShow;
    }

}
