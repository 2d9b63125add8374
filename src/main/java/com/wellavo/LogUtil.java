/*
 * Used by the ad clients and the settings loader; both levels write under one tag, so a single log
 * filter shows every line from this layer.
 */
package com.wellavo;

import android.util.Log;

/**
 * The SDK layer's log: plain messages at debug level, errors at error level, under one tag.
 */
public class LogUtil {
    private static final String TAG = "YKSDK";

    public static void Log(String message) {
        Log.d(TAG, message);
    }

    public static void LogError(String message) {
        Log.e(TAG, message);
    }
}
