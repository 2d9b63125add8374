/*
 * Gathers device identity data for analytics. getDeviceToken asks a content provider for a token
 * JSON once and caches the token in static fields. getMiuiDeviceSignature builds a JSON object
 * holding the SDK level, the comma-joined ABI list and fixed version values. Both methods log
 * failures and return what they have instead of throwing.
 */
package device.signature;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import sdk.analytics.client.core.common.util.Debug;
import sdk.analytics.client.core.common.util.Logger;
import sdk.analytics.client.core.common.util.device.AbiUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DeviceSignature {
    private static final String GET_TOKEN_METHOD = "getDeviceValidationToken";
    private static final String TAG = "DeviceSignature";
    private static final String TOKEN_JSON_KEY = "device_token_json";
    private static final String TOKEN_KEY = "token";
    /**
     * Cached token; stays null if the single fetch fails.
     */
    private static String deviceToken = null;
    /**
     * Cleared before the fetch is tried, so a failed attempt is never repeated in this process.
     */
    private static boolean shouldFetch = true;

    /**
     * Returns null for a null or empty list; otherwise joins the entries in list order, so
     * arm64-v8a and armeabi-v7a give arm64-v8a,armeabi-v7a.
     */
    private static String joinAbis(Context context) {
        List<String> abis = AbiUtils.getAbis(context);
        String joined = null;
        if (abis != null) {
            if (abis.size() > 0) {
                Iterator<String> iterator = abis.iterator();

                boolean first = true;

                while (iterator.hasNext()) {
                    String abi = iterator.next();
                    if (first) {
                        joined = abi;
                        first = false;
                    } else {
                        joined = joined + "," + abi;
                    }
                }
            }
        }

        return joined;
    }

    public static String getDeviceToken(Context context) {
        // The token is fetched from the analytics provider at most once
        if (TextUtils.isEmpty(deviceToken) && shouldFetch) {
            shouldFetch = false;
            ContentResolver contentResolver = context.getContentResolver();
            ContentProviderClient client = null;
            try {
                // acquireContentProviderClient returns null when no such provider exists, and call
                // may return a null Bundle. Either case leads to a NullPointerException that the
                // catch below logs, leaving the token null.
                client = contentResolver.acquireContentProviderClient(Uri.parse("content://com.miui.analytics.server.AnalyticsProvider"));
                String tokenJson = client.call(GET_TOKEN_METHOD, "", new Bundle()).getString(TOKEN_JSON_KEY);
                if (!TextUtils.isEmpty(tokenJson)) {
                    // Throws JSONException if the JSON is malformed or has no token key; that is
                    // also caught and logged.
                    deviceToken = new JSONObject(tokenJson).getString(TOKEN_KEY);
                }
            } catch (Exception e) {
                Logger.error(TAG, "getDeviceToken Exception:", e);
            } finally {
                if (client != null) {
                    // close exists only from API 24; older releases use release instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            }
        }
        return deviceToken;
    }

    public static JSONObject getMiuiDeviceSignature(Context context) {
        JSONObject signature = new JSONObject();

        try {
            signature.put("ov", Build.VERSION.SDK_INT);
            // With a null ABI string, JSONObject.put removes the key, so abis is simply absent
            // from the result.
            signature.put("abis", joinAbis(context));
            signature.put("advc", 516);
            signature.put("advn", "5.1.6");
        } catch (Throwable e) {
            Logger.error(TAG, "getMiuiDeviceSignature Throwable:", e);
        }

        if (Debug.isEnabled()) {
            Logger.debug(TAG, "ds: " + signature);
        }

        return signature;
    }
}
