package sdk.analytics.client.core.common.util;

import android.util.Log;

/**
 * Small replacement for the analytics SDK's debug switch: on when its log tag is loggable at
 * debug level.
 */
public class Debug {
    public static boolean isEnabled() {
        return Log.isLoggable("Analytics", Log.DEBUG);
    }
}
