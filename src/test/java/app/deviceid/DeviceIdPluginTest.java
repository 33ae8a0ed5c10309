/*
 * Robolectric tests that seed the secure settings the advertising id client reads, or an
 * attribution provider, then send each method through PluginHost and compare its reply text.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdPluginTest {
    private static final String ADVERTISING_ID = "bf2ZSbNFMTVdD9o1qLFj9A==";
    private static final String LIMIT_AD_TRACKING = "Y-uhYbpaIAZNMts9pb1D_qqV6VMpOUtb";
    private static final String AID = "bf2ZTrZQMSVGCcIdoqBP4rm59FslMmdb";

    /**
     * Robolectric resets the application between tests, so the error test sees no advertising_id
     * even when other tests set one.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void advertisingIdComesBackAsSet() throws Exception {
        Settings.Secure.putString(resolver, "advertising_id", "38400000-8cf0-11bd-b23e-10b96e40000d");
        assertEquals("success: 38400000-8cf0-11bd-b23e-10b96e40000d", new PluginHost().call(ADVERTISING_ID));
        assertEquals("success: 38400000-8cf0-11bd-b23e-10b96e40000d", new PluginHost(false).call(ADVERTISING_ID));
    }

    @Test
    public void limitAdTrackingComesBackAsSet() throws Exception {
        Settings.Secure.putString(resolver, "advertising_id", "38400000-8cf0-11bd-b23e-10b96e40000d");
        // The client counts any nonzero int as enabled, and the boolean prints as true.
        Settings.Secure.putInt(resolver, "limit_ad_tracking", 1);
        assertEquals("success: true", new PluginHost().call(LIMIT_AD_TRACKING));
        assertEquals("success: true", new PluginHost(false).call(LIMIT_AD_TRACKING));
    }

    @Test
    public void bothAdCallsReplyWithErrorWithoutAdvertisingId() throws Exception {
        PluginHost host = new PluginHost();
        // Both calls end in the client's IOException; the expected text splits into error code
        // java.io.IOException and the message the client threw.
        assertEquals("error: java.io.IOException: No advertising id on this device", host.call(ADVERTISING_ID));
        assertEquals("error: java.io.IOException: No advertising id on this device", host.call(LIMIT_AD_TRACKING));
    }

    @Test
    public void unknownNullAndHashCollidingNamesAreNotImplemented() throws Exception {
        PluginHost host = new PluginHost();
        assertEquals("not implemented", host.call("getSomethingElse"));
        // A null name must reach notImplemented; a switch on a null String would throw
        // NullPointerException instead.
        assertEquals("not implemented", host.call(null));
        // Same hashCode as ADVERTISING_ID, other text.
        assertEquals("not implemented", host.call("cG2ZSbNFMTVdD9o1qLFj9A=="));
    }

    @Test
    public void aidComesBackFromProvider() throws Exception {
        PluginHost.registerAttributionProvider("attribution-42");
        assertEquals("success: attribution-42", new PluginHost().call(AID));
        assertEquals("success: attribution-42", new PluginHost(false).call(AID));
    }

    @Test
    public void aidIsNullWhenProviderHasNoRowOrNoProviderAnswers() throws Exception {
        // First with no provider answering, then with one holding no row; both reply success with
        // null, not an error.
        assertEquals("success: null", new PluginHost().call(AID));
        PluginHost.registerAttributionProvider(null);
        assertEquals("success: null", new PluginHost().call(AID));
    }
}
