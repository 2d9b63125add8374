/*
 * Checks FakerActivity's ad behaviour under Robolectric by counting the visible text views that
 * hold each slot's unit id, so each ad under test must show its unit id as text. Each test starts
 * a fresh activity and runs its pending looper work. After each test, the Constants a test may
 * change are restored and MimoSdk.noFillUnits is cleared, because static state outlives a single
 * test. Timers are driven with idleFor, and messages go straight to onJniCall.
 */
package com.telsara.boot;

import static com.dalmetra.csbwz.mi.Screens.idle;
import static com.dalmetra.csbwz.mi.Screens.idleFor;
import static com.dalmetra.csbwz.mi.Screens.logged;
import static com.dalmetra.csbwz.mi.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.wellavo.constants.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game activity's five ad slots, from its timers and from native messages. */
@RunWith(RobolectricTestRunner.class)
public class FakerActivityTest {
    private static final String BANNER = "mimobanner01";
    private static final String INTER = "mimointer02";
    private static final String INTER_VIDEO = "mimointervideo03";
    private static final String REWARD = "mimoreward04";
    private static final String NATIVE_INTER = "mimonativeinter05";
    /**
     * Captured when the test instance is built, before any test changes them, so restore puts back
     * the starting values.
     */
    private final String isOpenAd = Constants.isOpenAd;
    private final String buildUnlockRate = Constants.buildUnlockRate;
    private final String peopleRankRate = Constants.peopleRankRate;
    private ActivityController<FakerActivity> controller;
    private FakerActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(FakerActivity.class).setup();
        activity = controller.get();
        // Lets the work posted during setup run before a test's first check.
        idle();
    }

    @After
    public void restore() {
        Constants.isOpenAd = isOpenAd;
        Constants.buildUnlockRate = buildUnlockRate;
        Constants.peopleRankRate = peopleRankRate;
        // Tests add units to this set to make their loads fail; clearing it keeps one test's
        // failures out of the next.
        MimoSdk.noFillUnits.clear();
    }

    private void message(String message) {
        activity.onJniCall(message);
        idle();
    }

    @Test
    public void bannerTimerShowsTheBanner() {
        assertEquals(0, shown(activity, BANNER));
        // Exactly one interval of simulated time brings up the first banner.
        idleFor(Long.parseLong(Constants.bannerTime));
        assertEquals(1, shown(activity, BANNER));
    }

    @Test
    public void interstitialTimerShowsSlot2OnlyWithIsOpenAd1() {
        // The first interval passes with isOpenAd off and shows nothing; turning it on makes the
        // second firing show one interstitial, so the flag is read at each firing.
        Constants.isOpenAd = "0";
        idleFor(Long.parseLong(Constants.interTime));
        assertEquals(0, shown(activity, INTER));
        Constants.isOpenAd = "1";
        idleFor(Long.parseLong(Constants.interTime));
        assertEquals(1, shown(activity, INTER));
    }

    @Test
    public void restartShowsTheInterstitial() {
        // A full trip to the background and back; with backSplashAd at "1", this shows one
        // interstitial.
        controller.pause().stop().restart().start().resume();
        idle();
        assertEquals(1, shown(activity, INTER));
    }

    @Test
    public void interstitialMessageShowsSlot2() {
        message(Constant.JNI_MSG.MSG_TRIGGER_TAG_INTERAD);
        assertEquals(1, shown(activity, INTER));
    }

    @Test
    public void interVideoMessagesFollowTheirRates() {
        // Rates of 0 and 100 make each percent draw certain, so the counts are exact; the counts
        // add up because earlier videos stay on the screen.
        Constants.buildUnlockRate = "0";
        Constants.peopleRankRate = "0";
        message(Constant.JNI_MSG.MSG_TRIGGER_TAG_InterVidesRates1);
        message(Constant.JNI_MSG.MSG_TRIGGER_TAG_InterVidesRates2);
        assertEquals(0, shown(activity, INTER_VIDEO));
        Constants.buildUnlockRate = "100";
        message(Constant.JNI_MSG.MSG_TRIGGER_TAG_InterVidesRates1);
        assertEquals(1, shown(activity, INTER_VIDEO));
        Constants.peopleRankRate = "100";
        message(Constant.JNI_MSG.MSG_TRIGGER_TAG_InterVidesRates2);
        assertEquals(2, shown(activity, INTER_VIDEO));
        message(Constant.JNI_MSG.MSG_TRIGGER_TAG_InterVidesRates3);
        assertEquals(3, shown(activity, INTER_VIDEO));
    }

    @Test
    public void rewardOpenNeedsIsOpenAdWhileRewardVideoDoesNot() {
        // With isOpenAd off, the open message shows nothing while the plain reward message still
        // shows one; the counts grow because earlier rewards stay visible.
        Constants.isOpenAd = "0";
        message(Constant.JNI_MSG.MSG_TRIGGER_TAG_REWARDVIDEOAD_OPEN);
        assertEquals(0, shown(activity, REWARD));
        message(Constant.JNI_MSG.MSG_TRIGGER_TAG_REWARDVIDEOAD);
        assertEquals(1, shown(activity, REWARD));
        Constants.isOpenAd = "1";
        message(Constant.JNI_MSG.MSG_TRIGGER_TAG_REWARDVIDEOAD_OPEN);
        assertEquals(2, shown(activity, REWARD));
    }

    @Test
    public void slot5ShowsWhenSlot2FailsToLoad() {
        // Making the interstitial unit fail to load brings up the native interstitial in its
        // place.
        MimoSdk.noFillUnits.add(INTER);
        message(Constant.JNI_MSG.MSG_TRIGGER_TAG_INTERAD);
        assertEquals(0, shown(activity, INTER));
        assertTrue(shown(activity, NATIVE_INTER) > 0);
    }

    @Test
    public void aRewardSendsOnApplicationQuit() {
        message(Constant.JNI_MSG.MSG_TRIGGER_TAG_REWARDVIDEOAD);
        // The quit line appears under the Unity tag only after the video's full length has passed
        // in simulated time.
        assertFalse(logged("Unity", "GameRoot.OnApplicationQuit"));
        idleFor(RewardVideoAd.VIDEO_MS);
        assertTrue(logged("Unity", "GameRoot.OnApplicationQuit"));
    }
}
