package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Mimo reward video ad (see MimoSdk): shown over the whole activity; once it has
 * played VIDEO_MS it answers onVideoComplete and onReward; its close button dismisses it, with no
 * reward before the end.
 */
public class RewardVideoAd {
    public static final long VIDEO_MS = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private View view;

    public interface RewardVideoLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onVideoComplete();

        void onReward();

        void onAdDismissed();
    }

    public void loadAd(String unitId, RewardVideoLoadListener listener) {
        this.unitId = unitId;
        MimoSdk.answerLoad(unitId, listener::onAdLoadSuccess, listener::onAdLoadFailed);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        view = AdViews.showFullScreen(activity, unitId, listener::onAdClick, () -> {
            handler.removeCallbacksAndMessages(null);
            AdViews.remove(view);
            listener.onAdDismissed();
        });
        listener.onAdPresent();
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward();
        }, VIDEO_MS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        AdViews.remove(view);
        view = null;
    }
}
