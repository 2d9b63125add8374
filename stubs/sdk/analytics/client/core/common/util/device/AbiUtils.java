package sdk.analytics.client.core.common.util.device;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Small replacement for the analytics SDK's ABI helper: the device's ABIs, preferred first.
 */
public class AbiUtils {
    public static List<String> getAbis(Context context) {
        return Arrays.asList(Build.SUPPORTED_ABIS);
    }
}
