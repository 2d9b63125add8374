/*
 * loadAd keeps the unit id and reports request then load success; show covers the activity until
 * closing destroys the view and reports onAdClosed.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Mimo interstitial ad (see MimoSdk): shown over the whole activity until its
 * close button is pressed.
 */
public class InterstitialAd {
    private String unitId;
    private View view;

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public void loadAd(String unitId, InterstitialAdLoadListener listener) {
        this.unitId = unitId;
        MimoSdk.answerLoad(unitId, () -> {
            listener.onAdRequestSuccess();
            listener.onAdLoadSuccess();
        }, listener::onAdLoadFailed);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        view = AdViews.showFullScreen(activity, unitId, listener::onAdClick, () -> {
            destroy();
            listener.onAdClosed();
        });
        listener.onAdShow();
    }

    public void destroy() {
        AdViews.remove(view);
        view = null;
    }
}
