/*
 * A process-wide singleton over one private preferences file. getInstance builds it on the first
 * call from the application context, so the context passed on later calls is ignored and no
 * activity is held.
 */
package com.wellavo.expand;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app keeps between launches: whether the user agreed to the privacy protocol.
 */
public class SharedInfoService {
    private static final String PREFS_NAME = "shared_info";
    private static final String KEY_AGREE_PROTOCOL = "isAgreeProtocol";
    private static SharedInfoService instance;
    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedInfoService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedInfoService(context);
        }
        return instance;
    }

    public boolean getIsAgreeProtocol() {
        // False until an agreement has been recorded.
        return preferences.getBoolean(KEY_AGREE_PROTOCOL, false);
    }

    public void setIsAgreeProtocl(boolean isAgree) {
        // apply writes to disk in the background, but getIsAgreeProtocol sees the new value at
        // once.
        preferences.edit().putBoolean(KEY_AGREE_PROTOCOL, isAgree).apply();
    }
}
