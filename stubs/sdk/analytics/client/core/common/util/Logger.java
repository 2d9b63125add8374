package sdk.analytics.client.core.common.util;

import android.util.Log;

/**
 * Small replacement for the analytics SDK's logger, to android.util.Log.
 */
public class Logger {
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
