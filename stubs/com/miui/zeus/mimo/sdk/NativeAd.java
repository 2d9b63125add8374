package com.miui.zeus.mimo.sdk;

import android.view.View;

/**
 * Stand-in for the Mimo native ad (see MimoSdk): a load answers NativeAdData for the unit; the
 * app draws it, and registerAdView reports the show and each click on the view.
 */
public class NativeAd {

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int code, String message);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }

    public void load(String unitId, NativeAdLoadListener listener) {
        MimoSdk.answerLoad(unitId, () -> listener.onAdLoadSuccess(new NativeAdData(unitId)), listener::onAdLoadFailed);
    }

    public void registerAdView(View view, NativeAdInteractionListener listener) {
        view.setOnClickListener(v -> listener.onAdClick());
        listener.onAdShow();
    }
}
