/*
 * Checks ChannelAdsClient: which ad class each type code builds, when ChannelAdsClient.rateShowAds
 * allows a show, and the listener calls the ads make. The listener is a dynamic proxy that records
 * only method names in events, so assertions compare the order and count of calls.
 * MimoSdk.noFillUnits and NativeAdData.videoOnlyUnits are static sets of unit ids that steer
 * loads; they are cleared after every test so one test's units do not reach the next. A client is
 * built by first putting its slot into Constants.adsManagerHashMap and then calling
 * CreateChannelAds with the node.
 */
package com.wellavo.channelAds;

import static com.dalmetra.csbwz.mi.Screens.idle;
import static com.dalmetra.csbwz.mi.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalmetra.csbwz.mi.R;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.wellavo.channelAds.Android.Banner;
import com.wellavo.channelAds.Android.InterstitialAds;
import com.wellavo.channelAds.Android.InterstitialVideo;
import com.wellavo.channelAds.Android.NativeBannerAdLoader;
import com.wellavo.channelAds.Android.NativeInterstitialAdLoader;
import com.wellavo.channelAds.Android.RewardBasedVideo;
import com.wellavo.constants.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** ChannelAdsClient: an ad per type code, the show rate, and what the ads report. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdsClientTest {
    /**
     * Indexed by type code minus one, e.g. code 4 expects NativeBannerAdLoader.
     */
    private static final Class<?>[] TYPES = {Banner.class, InterstitialAds.class, RewardBasedVideo.class,
            NativeBannerAdLoader.class, NativeInterstitialAdLoader.class, InterstitialVideo.class};
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Any listener method, whatever its arguments, is logged by name and returns null.
     */
    private final IChannelAdsListener listener = (IChannelAdsListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[]{IChannelAdsListener.class}, (proxy, method, args) -> {
                events.add(method.getName());
                return null;
            });

    @After
    public void restore() {
        MimoSdk.noFillUnits.clear();
        NativeAdData.videoOnlyUnits.clear();
    }

    /** A client for node, whose slot is "type-unitId", created as the game activity does. */
    private ChannelAdsClient client(String node, String slot) {
        // The slot must be in the map before CreateChannelAds runs, since that call gets the node,
        // not the slot.
        Constants.adsManagerHashMap.put(node, slot);
        ChannelAdsClient client = new ChannelAdsClient(activity, listener);
        client.CreateChannelAds(node);
        return client;
    }

    @Test
    public void eachTypeCodeCreatesItsAdAndAnUnknownOneFails() {
        // Node and slot prefix share the code, e.g. type 3 gives node "3", slot "3-unit3" and
        // expects RewardBasedVideo in adClient; creating alone must report nothing.
        for (int type = 1; type <= TYPES.length; type++) {
            ChannelAdsClient client = client(String.valueOf(type), type + "-unit" + type);
            assertEquals(TYPES[type - 1], ReflectionHelpers.getField(client, "adClient").getClass());
        }
        assertTrue(events.isEmpty());
        // Node "7" with slot code 9 gives no adClient and one onAdFailedToLoad, so the type is
        // taken from the slot's prefix.
        ChannelAdsClient unknown = client("7", "9-unit9");
        assertNull(ReflectionHelpers.getField(unknown, "adClient"));
        assertEquals(List.of("onAdFailedToLoad"), events);
    }

    @Test
    public void eachTypeReportsAFailedLoad() {
        // Every slot "<type>-nofill" fails to load; rates 1 to 6 are "100" so each show is
        // allowed. Events build up over the loop, so after type n there are exactly n failures.
        MimoSdk.noFillUnits.add("nofill");
        Constants.YK_Ads_Control_Rates = new String[]{"0", "100", "100", "100", "100", "100", "100"};
        for (int type = 1; type <= TYPES.length; type++) {
            client(String.valueOf(type), type + "-nofill").ShowChannelAds();
            idle();
            assertEquals(type, events.stream().filter("onAdFailedToLoad"::equals).count());
        }
    }

    @Test
    public void rateShowAdsFollowsTheSwitchAndTheRates() {
        // Rate index is the type code: "0" reads rate "0" and refuses, "1" reads "100" and shows,
        // and "2" lies past the two-entry array and refuses without throwing.
        Constants.YK_Ads_Control_Rates = new String[]{"0", "100"};
        assertFalse(ChannelAdsClient.rateShowAds("0"));
        assertTrue(ChannelAdsClient.rateShowAds("1"));
        assertFalse(ChannelAdsClient.rateShowAds("2"));
        // The global switch off refuses even a 100 rate, and null rates refuse too; a code that is
        // not a number throws NumberFormatException, so the code is parsed as an int.
        Constants.canShowChannelAds = false;
        assertFalse(ChannelAdsClient.rateShowAds("1"));
        Constants.canShowChannelAds = true;
        Constants.YK_Ads_Control_Rates = null;
        assertFalse(ChannelAdsClient.rateShowAds("1"));
        assertThrows(NumberFormatException.class, () -> ChannelAdsClient.rateShowAds("one"));
    }

    @Test
    public void aRefusedRateShowsNothing() {
        Constants.canShowChannelAds = false;
        client("1", "1-unit1").ShowChannelAds();
        idle();
        assertEquals(0, shown(activity, "unit1"));
    }

    @Test
    public void theBannerHidesAndANewShowReplacesIt() {
        // Hiding before any show must not fail; two shows leave one banner, so the second replaces
        // the first, and a hide then removes it.
        ChannelAdsClient banner = client("1", "1-unit1");
        banner.HideChannelAds();
        banner.ShowChannelAds();
        idle();
        banner.ShowChannelAds();
        idle();
        assertEquals(1, shown(activity, "unit1"));
        banner.HideChannelAds();
        assertEquals(0, shown(activity, "unit1"));
    }

    @Test
    public void theNativeInterstitialHidesOnCloseAndOnClick() {
        // After the show the native interstitial reports loaded; its close button removes it and
        // reports only onAdClosed.
        ChannelAdsClient ad = client("5", "5-unit5");
        ad.ShowChannelAds();
        idle();
        assertTrue(ad.IsLoaded());
        assertTrue(shown(activity, "unit5") > 0);
        activity.findViewById(R.id.native_inter_close).performClick();
        assertEquals(0, shown(activity, "unit5"));
        assertEquals(List.of("onAdClosed"), events);

        ad.ShowChannelAds();
        idle();
        ((View) activity.findViewById(R.id.native_inter_title).getParent().getParent()).performClick();
        assertEquals(0, shown(activity, "unit5"));
        assertEquals(List.of("onAdClosed", "onAdClick", "onAdClosed"), events);
    }

    @Test
    public void theNativeBannerReplacesItsViewAndADebugDestroyTakesOneWithoutImages() {
        // Two shows leave one view labelled with unit4, so the second replaces the first.
        ChannelAdsClient ad = client("4", "4-unit4");
        ad.ShowChannelAds();
        idle();
        ad.ShowChannelAds();
        idle();
        assertEquals(1, shown(activity, "原生广告 unit4"));
        // A third show with unit4 marked video-only, then a destroy in debug mode, must leave no
        // view naming unit4.
        NativeAdData.videoOnlyUnits.add("unit4");
        ad.ShowChannelAds();
        idle();
        Constants.isDebug = true;
        ad.DestroyChannelAds();
        idle();
        assertEquals(0, shown(activity, "unit4"));
    }
}
