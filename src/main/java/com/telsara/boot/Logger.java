/*
 * Writes each native message to the Android log at info level under one fixed tag.
 */
package com.telsara.boot;

import android.util.Log;

/**
 * Logs the messages that come from the game's native code.
 */
public class Logger {
    private static final String TAG = "JniBridge";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
