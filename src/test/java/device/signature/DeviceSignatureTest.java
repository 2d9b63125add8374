/*
 * Checks DeviceSignature: the JSON it builds from Build and fixed version values, and
 * getDeviceToken, which reads a token from the content provider registered under AUTHORITY. Before
 * each test the static deviceToken is nulled and shouldFetch set true, as in a new process, since
 * both persist across calls. tokenOf asks a provider for its token directly, giving the expected
 * value.
 */
package device.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.miui.analytics.server.AnalyticsProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The device signature, and the token from the phone's analytics provider. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSignatureTest {
    private static final String AUTHORITY = "com.miui.analytics.server.AnalyticsProvider";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        ReflectionHelpers.setStaticField(DeviceSignature.class, "deviceToken", null);
        ReflectionHelpers.setStaticField(DeviceSignature.class, "shouldFetch", true);
    }

    private static String tokenOf(AnalyticsProvider provider) throws Exception {
        Bundle answer = provider.call("getDeviceValidationToken", "", new Bundle());
        return new JSONObject(answer.getString("device_token_json")).getString("token");
    }

    @Test
    public void theSignatureHoldsTheVersionsAndTheAbisInOrder() throws Exception {
        String[] abis = Build.SUPPORTED_ABIS;
        // ABIs are replaced so their order can be seen: they are joined with commas in array
        // order; "ov" is the SDK level and "advc" 516 and "advn" "5.1.6" are fixed.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a", "armeabi-v7a", "armeabi"});
        JSONObject signature = DeviceSignature.getMiuiDeviceSignature(context);
        assertEquals(Build.VERSION.SDK_INT, signature.getInt("ov"));
        assertEquals("arm64-v8a,armeabi-v7a,armeabi", signature.getString("abis"));
        assertEquals(516, signature.getInt("advc"));
        assertEquals("5.1.6", signature.getString("advn"));

        // An empty ABI array leaves out the "abis" key; the real array is put back at the end.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[0]);
        assertFalse(DeviceSignature.getMiuiDeviceSignature(context).has("abis"));
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
    }

    @Test
    public void theTokenComesFromTheProviderOnce() throws Exception {
        // A second provider under the same authority carries a new random token, yet the answer
        // stays the first one, so the token is read once and kept.
        AnalyticsProvider first = Robolectric.setupContentProvider(AnalyticsProvider.class, AUTHORITY);
        assertEquals(tokenOf(first), DeviceSignature.getDeviceToken(context));
        Robolectric.setupContentProvider(AnalyticsProvider.class, AUTHORITY);
        assertEquals(tokenOf(first), DeviceSignature.getDeviceToken(context));
    }

    @Test
    public void withoutTheProviderThereIsNoTokenAndNoSecondFetch() {
        // With no provider the token is null, and a provider registered afterwards is not asked,
        // so a failed first fetch ends fetching.
        assertNull(DeviceSignature.getDeviceToken(context));
        Robolectric.setupContentProvider(AnalyticsProvider.class, AUTHORITY);
        assertNull(DeviceSignature.getDeviceToken(context));
    }
}
