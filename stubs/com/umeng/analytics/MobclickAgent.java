package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Umeng's analytics agent (an outside service, not served): logs what it receives.
 */
public class MobclickAgent {
    private static final String TAG = "Umeng";

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i(TAG, "setPageCollectionMode " + mode);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        // Only logs here; Umeng would record and upload the event.
        Log.i(TAG, "onEvent " + eventId + " " + map + " from " + context.getPackageName());
    }
}
