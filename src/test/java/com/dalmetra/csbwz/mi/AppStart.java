/*
 * Drives the launch chain of activities under Robolectric. Each activity is built and set up, any
 * PrivacyDialog that is showing is confirmed, and the main looper runs until the next activity is
 * started, with every permission request granted. Once FakerActivity is reached, the looper runs
 * past the longer of the banner and interstitial intervals plus one second. Then each word of the
 * messages system property is passed to onJniCall, with one second of looper time after each word.
 */
package com.dalmetra.csbwz.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.telsara.boot.FakerActivity;
import com.wellavo.constants.Constants;
import com.wellavo.privacy.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app under Robolectric as a device would, answering as a user who agrees, until the
 * game activity runs its ad timers; then hands each word of -Dmessages to FakerActivity.onJniCall,
 * as the game's native code does. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts from the manifest's launcher activity, as a device would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(intent);
        // Each step must start another activity within 60 simulated seconds, or next throws and
        // the run stops.
        while (!(activity instanceof FakerActivity)) {
            activity = open(next(app, activity));
        }
        // With the defaults 30000 and 60000 this gives 60000, and the looper then runs for 61000
        // ms, so both timers have fired at least once.
        long timers = Math.max(Long.parseLong(Constants.bannerTime), Long.parseLong(Constants.interTime));
        say("running the game for " + timers + " ms");
        idle(Duration.ofMillis(timers + 1000));
        // Words are split on whitespace or commas, so "a, b c" gives a, b and c; an absent
        // property gives one empty word, which is skipped.
        for (String word : System.getProperty("messages", "").trim().split("[\\s,]+")) {
            if (!word.isEmpty()) {
                say("native message " + word);
                ((FakerActivity) activity).onJniCall(word);
                idle(Duration.ofSeconds(1));
            }
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        say("start " + intent.getComponent().getClassName());
        // Only activities are expected here; asSubclass throws for any other class.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Only the most recent dialog is checked, right after setup; a dialog shown later gets no
        // answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof PrivacyDialog && dialog.isShowing()) {
            say("the user agrees to the privacy consent");
            dialog.findViewById(R.id.privacy_confirm).performClick();
        }
        return activity;
    }

    /** Runs the main looper until the activity starts another one, granting what it asks for. */
    private static Intent next(Application app, Activity activity) {
        // Each pass either idles one simulated second or handles one started intent, so at most 60
        // passes run.
        for (int second = 0; second < 60; second++) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                idle(Duration.ofSeconds(1));
            } else if (started.getComponent() != null) {
                return started;
            } else {
                // An intent with no component is taken as a permission request; the latest request
                // is granted in full and its result is delivered straight to the activity.
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                say("the user grants " + Arrays.toString(request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
        }
        throw new IllegalStateException(activity.getClass().getName() + " started nothing");
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
