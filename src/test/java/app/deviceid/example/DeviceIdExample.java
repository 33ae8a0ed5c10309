/*
 * Runnable demo: main runs the single test through JUnitCore so Robolectric sets up Android, the
 * test seeds the device from system properties and prints each method name with PluginHost's reply
 * text, and the exit status is 0 only when the test passed.
 */
package app.deviceid.example;

import android.content.ContentResolver;
import android.provider.Settings;

import app.deviceid.PluginHost;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the Flutter side: sets up the device from -Dadvertising.id, -Dlimit.ad.tracking and -Daid,
 * sends the plugin's three methods and one unknown name, and prints each reply.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdExample {
    public static void main(String[] args) {
        // Run through JUnitCore rather than called directly, because settings and PluginHost need
        // the Robolectric runner's Android environment.
        Result result = JUnitCore.runClasses(DeviceIdExample.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String advertisingId = System.getProperty("advertising.id");
        if (advertisingId != null) {
            Settings.Secure.putString(resolver, "advertising_id", advertisingId);
        }
        String limitAdTracking = System.getProperty("limit.ad.tracking");
        if (limitAdTracking != null) {
            // Boolean.parseBoolean gives true only for "true" in any case, stored as 1; every
            // other value stores 0.
            Settings.Secure.putInt(resolver, "limit_ad_tracking", Boolean.parseBoolean(limitAdTracking) ? 1 : 0);
        }
        String aid = System.getProperty("aid");
        if (aid != null) {
            // Without -Daid no provider is registered, and the aid call prints success: null.
            PluginHost.registerAttributionProvider(aid);
        }
        PluginHost host = new PluginHost();
        // The tests expect not implemented for any name outside the plugin's three, such as the
        // last one.
        String[] methods = {"bf2ZSbNFMTVdD9o1qLFj9A==", "Y-uhYbpaIAZNMts9pb1D_qqV6VMpOUtb", "bf2ZTrZQMSVGCcIdoqBP4rm59FslMmdb", "getPlatformVersion"};
        for (String method : methods) {
            System.out.println(method + " " + host.call(method));
        }
    }
}
