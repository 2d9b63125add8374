/*
 * Static helpers the Robolectric tests use to count visible text views that contain a string, to
 * search the captured log by tag, and to run the main looper.
 */
package com.dalmetra.csbwz.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** What the tests read off the screen and the log. */
public final class Screens {
    private Screens() {
    }

    /** How many shown text views in the activity's window hold text. */
    public static int shown(Activity activity, String text) {
        // Starts at the decor view, so views added with addContentView, such as ad overlays, are
        // counted too.
        return count(activity.getWindow().getDecorView(), text);
    }

    private static int count(View view, String text) {
        // isShown needs the view and all its ancestors to be visible; a matching view counts once,
        // however often the text occurs in it.
        int found = view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return found;
    }

    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Runs only the tasks already due; idleFor also moves the clock forward so that delayed tasks
     * fire.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
