package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Mimo banner ad (see MimoSdk): shown in the given container until its close
 * button is pressed.
 */
public class BannerAd {
    private String unitId;

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String message);
    }

    public void loadAd(String unitId, BannerLoadListener listener) {
        this.unitId = unitId;
        MimoSdk.answerLoad(unitId, listener::onBannerAdLoadSuccess, listener::onAdLoadFailed);
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        View[] view = new View[1];
        view[0] = AdViews.create(activity, unitId, listener::onAdClick, () -> {
            container.removeView(view[0]);
            listener.onAdDismiss();
        });
        container.addView(view[0]);
        listener.onRenderSuccess();
        listener.onAdShow();
    }
}
