/*
 * Shows the activity_logo screen for a fixed time. It then starts the activity whose class name
 * Constants.NativeAdsActivityBackToMainActivity holds and finishes itself, so pressing back never
 * returns to this screen.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalmetra.csbwz.mi.R;
import com.wellavo.constants.Constants;

/**
 * The health notice shown after the splash; after SHOW_MS it opens the main activity and finishes.
 */
public class LogoActivity extends Activity {
    /**
     * Three seconds, in milliseconds, as postDelayed expects.
     */
    static final long SHOW_MS = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);
        // Posted to the main looper, so the start and the finish both run on the UI thread;
        // nothing removes the callback if the user leaves the screen earlier.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // Targets the activity by class name through a static field, which must hold a
                // value before the delay ends.
                intent.setClassName(LogoActivity.this, Constants.NativeAdsActivityBackToMainActivity);
                startActivity(intent);
                finish();
            }
        }, SHOW_MS);
    }
}
