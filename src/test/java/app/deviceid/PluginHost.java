/*
 * Each PluginHost owns its activity and messenger, so the handler its constructor registers is
 * reached only through that instance's call. call fetches the handler by channel name, folds
 * whichever Result method fires into one string, and idles the main looper so replies posted there
 * run. registerAttributionProvider is static and independent of any instance.
 */
package app.deviceid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import app.deviceid.stubs.AttributionIdProvider;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

/**
 * Plays the Flutter engine and the Dart side under Robolectric: registers the plugin with a
 * Registrar over one activity, or over none as when the app runs in the background, then sends
 * calls through the handler on its channel.
 */
public final class PluginHost {
    /**
     * Field initializers run before the constructor body, so the activity is already set up when
     * registerWith asks the Registrar for it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BinaryMessenger messenger = new BinaryMessenger();

    public PluginHost() {
        this(true);
    }

    public PluginHost(boolean withActivity) {
        DeviceIdPlugin.registerWith(new PluginRegistry.Registrar() {
            @Override
            public Context context() {
                return activity.getApplicationContext();
            }

            @Override
            public Activity activity() {
                return withActivity ? activity : null;
            }

            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }
        });
    }

    /**
     * Sends one call and idles the main looper until its reply comes, ten seconds at most. Returns
     * "success: value", "error: code: message", "not implemented", or null with no reply.
     */
    public String call(String method) throws InterruptedException {
        // A one-element array lets the anonymous Result write the reply while the local itself
        // stays effectively final.
        String[] reply = new String[1];
        // The messenger returns null for a channel name nothing registered, and this line then
        // throws NullPointerException.
        messenger.getMethodCallHandler("app.deviceid").onMethodCall(new MethodCall(method), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // Concatenation turns null into "null" and true into "true", which is why the
                // tests expect success: null and success: true.
                reply[0] = "success: " + result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error: " + errorCode + ": " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = "not implemented";
            }
        });
        // Up to 1000 rounds of a 10 ms sleep and an idle, about ten seconds; a reply given inside
        // onMethodCall ends the loop before any wait.
        for (int wait = 0; reply[0] == null && wait < 1000; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply[0];
    }

    /**
     * Registers the attribution provider stand-in at the address that DeviceIdReader queries and,
     * unless aid is null, inserts that id.
     */
    public static void registerAttributionProvider(String aid) throws ReflectiveOperationException {
        Field field = DeviceIdReader.class.getDeclaredField("contentUri");
        field.setAccessible(true);
        Uri uri = (Uri) field.get(null);
        // Robolectric registers the provider under the URI's authority, so resolver queries to
        // that URI reach this instance.
        AttributionIdProvider provider = Robolectric.setupContentProvider(AttributionIdProvider.class, uri.getAuthority());
        if (aid != null) {
            ContentValues values = new ContentValues();
            values.put("aid", aid);
            provider.insert(uri, values);
        }
    }
}
