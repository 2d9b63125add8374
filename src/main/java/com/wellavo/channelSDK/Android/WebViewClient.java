/*
 * Reads ads_settings.properties from the app's assets once, in the constructor, as UTF-8, and
 * copies its values into the static Constants fields. Keys that start with the slot prefix become
 * map keys with the prefix stripped and their values trimmed. "rates" is split on commas, with the
 * spaces around them dropped. canShowChannelAds is true only when its value is "true", in any
 * letter case.
 */
package com.wellavo.channelSDK.Android;

import android.content.Context;

import com.wellavo.LogUtil;
import com.wellavo.constants.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

/**
 * Loads the ad settings into Constants at start, from the settings file shipped in the app's
 * assets: each "slot.NODE=type-unitId" into adsManagerHashMap, "rates" (percent per node index,
 * comma separated) into YK_Ads_Control_Rates, and canShowChannelAds. When the file can't be read,
 * Constants stay as they are and ChannelAdsClient keeps waiting for the slots.
 */
public class WebViewClient {
    private static final String SETTINGS_FILE = "ads_settings.properties";
    private static final String SLOT_PREFIX = "slot.";

    public WebViewClient(Context context) {
        Properties settings = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.LogError("广告配置读取失败:" + e);
            return;
        }
        // The values are collected into a new map that replaces the old one whole, so slots from
        // an earlier load do not survive.
        HashMap<String, String> slots = new HashMap<>();
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith(SLOT_PREFIX)) {
                // For example, slot.3=2-abc gives the key "3" with the value "2-abc".
                slots.put(name.substring(SLOT_PREFIX.length()), settings.getProperty(name).trim());
            }
        }
        String rates = settings.getProperty("rates", "").trim();
        // An empty or absent entry gives null, not an empty array; a value of " 1 , 20 " is
        // trimmed and split into "1" and "20".
        Constants.YK_Ads_Control_Rates = rates.isEmpty() ? null : rates.split("\\s*,\\s*");
        // An absent entry means false; parseBoolean accepts only "true", ignoring case.
        Constants.canShowChannelAds = Boolean.parseBoolean(settings.getProperty("canShowChannelAds", "false").trim());
        Constants.adsManagerHashMap = slots;
        LogUtil.Log("广告配置:" + slots + ";rates=" + rates);
    }
}
