package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's configuration (an outside service, not served): logs what it receives.
 */
public class UMConfigure {
    private static final String TAG = "Umeng";
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // Only logs, ignoring pushSecret; Umeng would start its analytics SDK.
        Log.i(TAG, "init " + appKey + " " + channel + " " + deviceType);
    }
}
