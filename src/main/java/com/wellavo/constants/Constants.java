/*
 * Holds the app's settings as public static fields that are read and written across the app. Most
 * are strings parsed where they are used; the tests, for example, parse bannerTime and interTime
 * with Long.parseLong and change isOpenAd and the rates at run time. The ad fields start empty or
 * null and are replaced at start from the settings file in the assets.
 */
package com.wellavo.constants;

import java.util.HashMap;

/**
 * The app's settings. The ad slots (adsManagerHashMap), their show rates (YK_Ads_Control_Rates)
 * and canShowChannelAds are filled at start by WebViewClient from assets/ads_settings.properties.
 */
public class Constants {
    // Milliseconds between two banners and between two interstitials.
    public static String bannerTime = "30000";
    public static String interTime = "60000";
    // "1" switches interstitials, inter-videos and the reward open on.
    public static String isOpenAd = "1";
    // Percent chance of an inter-video on a building unlock and on a people rank message.
    public static String buildUnlockRate = "30";
    public static String peopleRankRate = "30";
    // "1" shows an interstitial when the game comes back to the front.
    public static String backSplashAd = "1";
    /**
     * Points to a page bundled in the app's assets, so the policy opens without a network
     * connection.
     */
    public static String PrivacyPolicy = "file:///android_asset/privacy_policy.html";
    public static String isDebugValue = "false";
    public static String isUnityActivityValue = "true";
    // "NO" skips the health notice after the splash.
    public static String isHealth = "YES";
    public static String MQ_control = "1";
    // The channel's ids for this app, issued by the Xiaomi and Umeng consoles for a release.
    public static String XIAOMI_APP_ID = "local-xiaomi-app-id";
    public static String XIAOMI_APP_KEY = "local-xiaomi-app-key";
    public static String UM_appkey = "local-umeng-app-key";

    /**
     * Has no default; LogoActivity uses it as a class name, so it must be set before that
     * activity's timer fires.
     */
    public static String NativeAdsActivityBackToMainActivity;
    public static boolean isDebug;
    public static boolean isUnityActivity;

    /**
     * False until the settings file sets it.
     */
    public static boolean canShowChannelAds;
    // Node id to "type-unitId".
    public static HashMap<String, String> adsManagerHashMap = new HashMap<>();
    // Percent per node index.
    public static String[] YK_Ads_Control_Rates;
}
