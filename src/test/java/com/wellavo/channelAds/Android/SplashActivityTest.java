/*
 * Launches SplashActivity under Robolectric and drives it through the consent dialog, the
 * READ_PHONE_STATE request, the screen started next, the policy link and the protocol dialog. Each
 * test starts with the SharedInfoService singleton cleared and puts Constants.isHealth back
 * afterwards, so stored consent and the health switch do not carry from one test to the next.
 * Started activities are read one at a time from the application shadow's queue, which is cleared
 * where an earlier launch has already pushed an intent.
 */
package com.wellavo.channelAds.Android;

import static com.dalmetra.csbwz.mi.Screens.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalmetra.csbwz.mi.R;
import com.telsara.boot.FakerActivity;
import com.telsara.boot.WebViewActivity;
import com.wellavo.channelSDK.Android.ChannelControl;
import com.wellavo.constants.Constants;
import com.wellavo.expand.SharedInfoService;
import com.wellavo.expand.protocol.ProtocolDialog;
import com.wellavo.privacy.PrivacyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The splash: consent, permission, the next screen, the policy page and the protocol dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The only permission the splash is expected to ask for; tests compare index 0 with the first
     * requested permission.
     */
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for every test, so this holds the value from before the test,
     * for restore to put back.
     */
    private final String isHealth = Constants.isHealth;

    @Before
    public void newInstall() {
        // Nulls the static singleton so a service cached by an earlier test is not reused.
        ReflectionHelpers.setStaticField(SharedInfoService.class, "instance", null);
    }

    @After
    public void restore() {
        Constants.isHealth = isHealth;
    }

    /**
     * ACTION_MAIN as a launcher would send it; setup() takes the activity through create and
     * resume, so whatever the splash does on start has already happened on return.
     */
    private SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private String nextActivity() {
        // Pops the oldest started intent, so calls must follow the order the activities were
        // started; if nothing was started this throws a NullPointerException.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aFirstLaunchAsksConsentAndAgreeStoresItAndAsksThePermission() {
        // With no consent stored, launch shows the privacy dialog; confirming must close it, store
        // consent and only then request READ_PHONE_STATE.
        SplashActivity splash = launch();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.privacy_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
        assertEquals(PHONE_STATE[0], shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void refusingTheConsentCloses() {
        // Cancel finishes the splash and leaves consent false.
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SharedInfoService.getInstance(app).getIsAgreeProtocol());
    }

    @Test
    public void aLaunchAfterConsentWithThePermissionGoesStraightOn() {
        // Consent and permission are both in place beforehand, so no dialog and no request are
        // expected, and the splash hands over to LogoActivity and finishes.
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        shadowOf(app).grantPermissions(PHONE_STATE);
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(LogoActivity.class.getName(), nextActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void thePermissionAnswerGoesOnOrOpensTheSettings() {
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        // The permission is not granted here, so launch asks for it; the queue is cleared so the
        // asserted intent can only come from the answer given next.
        SplashActivity granted = launch();
        shadowOf(app).clearNextStartedActivities();
        // Request code 1024 is passed to the result callback directly; a grant leads to
        // LogoActivity.
        granted.onRequestPermissionsResult(1024, PHONE_STATE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(LogoActivity.class.getName(), nextActivity());

        SplashActivity denied = launch();
        shadowOf(app).clearNextStartedActivities();
        // A denial instead opens the app-details settings page for this package, e.g. data
        // "package:" followed by the package name, and finishes the splash.
        denied.onRequestPermissionsResult(1024, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(denied.isFinishing());
    }

    @Test
    public void theHealthNoticeComesUnlessIsHealthIsNo() {
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        shadowOf(app).grantPermissions(PHONE_STATE);
        // "NO" skips the logo screen and starts FakerActivity at once; the first launch's intent
        // is popped here, so the second launch's LogoActivity is next in the queue.
        Constants.isHealth = "NO";
        launch();
        assertEquals(FakerActivity.class.getName(), nextActivity());

        Constants.isHealth = "YES";
        launch();
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(LogoActivity.class.getName(), notice.getComponent().getClassName());
        // The logo screen is built from the very intent the splash sent; once LogoActivity.SHOW_MS
        // has passed through idleFor, it starts FakerActivity and finishes.
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class, notice).setup().get();
        idleFor(LogoActivity.SHOW_MS);
        assertEquals(FakerActivity.class.getName(), nextActivity());
        assertTrue(logo.isFinishing());
    }

    @Test
    public void thePolicyLinkOpensThePolicyPage() {
        // No consent is stored, so the privacy dialog is up; its text holds a ClickableSpan, and
        // clicking the first one must open WebViewActivity loading Constants.PrivacyPolicy into
        // web_view.
        launch();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.privacy_content);
        Spanned content = (Spanned) text.getText();
        content.getSpans(0, content.length(), ClickableSpan.class)[0].onClick(text);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(Constants.PrivacyPolicy, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theProtocolDialogClosesFromEachControl() {
        // Consent is stored so no privacy dialog covers the splash; each pass reopens the protocol
        // dialog, checks its title text and closes it with one of OK, cancel and close.
        SharedInfoService.getInstance(app).setIsAgreeProtocl(true);
        SplashActivity splash = launch();
        for (int control : new int[]{R.id.protocol_dialog_ok, R.id.protocol_dialog_cancel, R.id.protocol_dialog_close}) {
            splash.showPrivacy();
            ProtocolDialog dialog = (ProtocolDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(app.getString(R.string.protocol_title),
                    ((TextView) dialog.findViewById(R.id.protocol_dialog_title)).getText().toString());
            dialog.findViewById(control).performClick();
            assertFalse(dialog.isShowing());
        }

        // ChannelControl.instance is used only after a FakerActivity has been set up; the protocol
        // dialog it shows closes from its OK control too.
        Robolectric.buildActivity(FakerActivity.class).setup();
        ChannelControl.instance.showPrivacy();
        ProtocolDialog dialog = (ProtocolDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.protocol_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
