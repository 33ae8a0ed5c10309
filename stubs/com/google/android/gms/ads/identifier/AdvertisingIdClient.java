// Stand-in for Google Play services' advertising ID client: reads the device's advertising id and
// limit-ad-tracking flag from its secure settings instead of asking Play services.
package com.google.android.gms.ads.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.io.IOException;

public final class AdvertisingIdClient {
    /** Throws IOException when the device has no advertising id. */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // This stub reads settings on any thread, while the Play services client throws
        // IllegalStateException when called on the main thread.
        ContentResolver resolver = context.getContentResolver();
        String id = Settings.Secure.getString(resolver, "advertising_id");
        if (id == null) {
            throw new IOException("No advertising id on this device");
        }
        return new Info(id, Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) != 0);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
