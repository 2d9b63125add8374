package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Stand-in for the Mimo ad SDK (an ad service, not rebuilt here; no network). Every answer comes
 * later on the main looper, as the service's would. A load succeeds for a unit id and fails for an
 * empty or null one, or for a unit in noFillUnits (the service has no ad for it); a test may fill
 * that set. A shown ad is a plain view (AdViews).
 */
public class MimoSdk {
    static final String TAG = "MimoSdk";
    public static final int ERROR_NO_UNIT = -100;
    public static final int ERROR_NO_FILL = -300;
    public static final Set<String> noFillUnits = new HashSet<>();

    public interface InitCallback {
        void success();

        void fail(int errCode, String msg);
    }

    public static void init(Context context, InitCallback callback) {
        Log.i(TAG, "init " + context.getPackageName());
        // Always answers success and never calls fail, whatever the context; the real SDK can
        // report a failed init through fail.
        post(callback::success);
    }

    public static void setDebugOn(boolean on) {
        Log.i(TAG, "debug " + on);
    }

    public static void setStagingOn(boolean on) {
        Log.i(TAG, "staging " + on);
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Answers a load of unitId with loaded, or with failed(code, message). */
    static void answerLoad(String unitId, Runnable loaded, BiConsumer<Integer, String> failed) {
        post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                Log.i(TAG, "load failed: no unit id");
                failed.accept(ERROR_NO_UNIT, "unit id is empty");
            } else if (noFillUnits.contains(unitId)) {
                Log.i(TAG, "load failed: no ad for " + unitId);
                failed.accept(ERROR_NO_FILL, "no ad for " + unitId);
            } else {
                Log.i(TAG, "loaded " + unitId);
                loaded.run();
            }
        });
    }
}
