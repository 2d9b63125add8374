/*
 * loadAd stores the unit id showAd labels its view with; the close button destroys the view, then
 * reports onAdDismiss.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Mimo banner ad (see MimoSdk): shown in the given container until its close
 * button is pressed or the ad is destroyed.
 */
public class BannerAd {
    private String unitId;
    private View view;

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
        view = AdViews.create(activity, unitId, listener::onAdClick, () -> {
            destroy();
            listener.onAdDismiss();
        });
        container.addView(view);
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        AdViews.remove(view);
        view = null;
    }
}
