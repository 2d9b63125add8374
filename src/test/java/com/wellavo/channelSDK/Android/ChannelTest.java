/*
 * Checks what application start leaves in Constants and logs, how the game centre's login and exit
 * answers decide whether the process is killed, and the ChannelControl, ContactUs and ykumeng
 * calls. MiCommplatform's static loginCode and exitCode choose the answers the game centre gives;
 * restore puts them back to success and confirmed, with the two flag strings, after each test.
 * killed() reads Robolectric's record of killed processes for this pid, and game() sets up
 * FakerActivity and then idles before a test looks at that record.
 */
package com.wellavo.channelSDK.Android;

import static com.dalmetra.csbwz.mi.Screens.idle;
import static com.dalmetra.csbwz.mi.Screens.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Process;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dalmetra.csbwz.mi.R;
import com.telsara.boot.FakerActivity;
import com.wellavo.constants.Constants;
import com.wellavo.expand.ContactUs;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** App start, the game centre's login and exit, the channel control and analytics. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * Captured per test instance, before any test changes them, for restore.
     */
    private final String isDebugValue = Constants.isDebugValue;
    private final String isUnityActivityValue = Constants.isUnityActivityValue;

    @After
    public void restore() {
        Constants.isDebugValue = isDebugValue;
        Constants.isUnityActivityValue = isUnityActivityValue;
        MiCommplatform.loginCode = MiCommplatform.LOGIN_SUCCESS;
        MiCommplatform.exitCode = MiCommplatform.EXIT_CONFIRMED;
    }

    private FakerActivity game() {
        FakerActivity activity = Robolectric.buildActivity(FakerActivity.class).setup().get();
        // Tests check the login outcome straight after this call, so work the start has queued
        // must run first.
        idle();
        return activity;
    }

    private static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    @Test
    public void theAppStartLoadsTheSettingsAndTheSdks() {
        // Nothing is set up here, so these values come from the application's own onCreate, run
        // before the test: five ad slots, e.g. node "2" mapped to "2-mimointer02", rate index 5
        // "100", and both SDKs initialised with their keys.
        assertEquals(FakerActivity.class.getName(), Constants.NativeAdsActivityBackToMainActivity);
        assertEquals("2-mimointer02", Constants.adsManagerHashMap.get("2"));
        assertEquals(5, Constants.adsManagerHashMap.size());
        assertEquals("100", Constants.YK_Ads_Control_Rates[5]);
        assertTrue(Constants.canShowChannelAds);
        assertTrue(logged("MiCommplatform", "Init " + Constants.XIAOMI_APP_ID));
        assertTrue(logged("Umeng", "init " + Constants.UM_appkey + " xiaomi"));
    }

    @Test
    public void theFlagsAreOnOnlyForTrue() {
        // onCreate is run again by hand to reread the flag strings; "true" turns a flag on, while
        // "TRUE" leaves it off, so the check is case-sensitive.
        YCApplication app = (YCApplication) RuntimeEnvironment.getApplication();
        Constants.isDebugValue = "true";
        Constants.isUnityActivityValue = "true";
        app.onCreate();
        assertTrue(Constants.isDebug);
        assertTrue(Constants.isUnityActivity);
        Constants.isDebugValue = "TRUE";
        Constants.isUnityActivityValue = "false";
        app.onCreate();
        assertFalse(Constants.isDebug);
        assertFalse(Constants.isUnityActivity);
    }

    @Test
    public void onlyLoginCodes0And18006GoOn() {
        // Codes 0 and -18006 let the game go on without a kill.
        for (int code : new int[]{0, -18006}) {
            MiCommplatform.loginCode = code;
            game();
            assertFalse("code " + code, killed());
        }
        // Each of these codes kills the process; the record is cleared after each so the next code
        // is judged on its own.
        for (int code : new int[]{-12, -102, -7}) {
            MiCommplatform.loginCode = code;
            game();
            assertTrue("code " + code, killed());
            ShadowProcess.clearKilledProcesses();
        }
    }

    @Test
    public void backAsksToExitAndOnly10001EndsTheGame() {
        FakerActivity activity = game();
        // The same activity gets back twice: exit code 5 keeps the game running and 10001 ends it.
        MiCommplatform.exitCode = 5;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(killed());
        MiCommplatform.exitCode = 10001;
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(killed());
    }

    @Test
    public void theChannelControlAsksPermissionsUsesTheCutOutAndShowsTips() {
        FakerActivity activity = game();
        // Start asks for three permissions with request code 0, in this order; the window uses the
        // short-edges cutout mode.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET), Arrays.asList(request.requestedPermissions));
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(1, ChannelControl.instance.getMQNumber());
        // ShowTips shows its text as a toast.
        ChannelControl.instance.ShowTips("tip");
        assertEquals("tip", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactUsShowsOneDialogAgainAfterItsClose() {
        FakerActivity activity = game();
        // After close, a second ShowContactUs shows the same dialog instance again instead of
        // building a new one.
        activity.ShowContactUs();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContactUs);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.contactus_close).performClick();
        assertFalse(dialog.isShowing());
        activity.ShowContactUs();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void analyticsEventsReachUmeng() {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // StartSuccess carries PDD equal to the package name.
        ykumeng.UmStartAPP();
        assertTrue(logged("Umeng", "onEvent StartSuccess {PDD=" + name + "}"));
        ykumeng.UmPurchase("gold", "ad", "order1");
        // The purchase log is checked as separate pieces, so the test does not depend on the order
        // of the pairs in it.
        assertTrue(logged("Umeng", "onEvent UmPurchase {"));
        assertTrue(logged("Umeng", "ItemID=gold"));
        assertTrue(logged("Umeng", "orderId=order1"));
        ykumeng.UmWinLevel("3");
        assertTrue(logged("Umeng", "onEvent UmWinLevel {LevelID=3}"));
    }
}
