/*
 * Answers three Flutter method-channel calls with device identifiers: the advertising ID, the
 * limit-ad-tracking flag, and an aid value read through DeviceIdReader. onMethodCall matches the
 * method name, starts a worker thread with one task object and returns at once. The task does the
 * blocking lookup, wraps either the value or the caught exception in a Runnable reply poster, and
 * hands it to runOnUiThread. The registrar is the only shared state; it supplies the context for
 * lookups and the activity, possibly null, for delivery.
 */
package app.deviceid;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceIdMethodCallHandler implements MethodChannel.MethodCallHandler {
    /**
     * Read by every task on its worker thread to get the application context and the current
     * activity.
     */
    private final PluginRegistry.Registrar registrar;

    public DeviceIdMethodCallHandler(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        // A null method name, or a name that matches no case, falls through to notImplemented.
        if (method != null) {
            // Each known method runs on a new background thread and replies on the UI thread.
            switch (method.hashCode()) {
                // The hashCode switch only narrows the choice; equals confirms the exact name, so
                // a different string with the same hash still ends at notImplemented.
                case -1753112083:
                    if (method.equals("bf2ZTrZQMSVGCcIdoqBP4rm59FslMmdb")) {
                        // Arguments to ThreadsKt.thread: start now, not a daemon, default class
                        // loader and name, and priority -1, which keeps the default priority. The
                        // call returns at once and the reply comes later from the task.
                        ThreadsKt.thread(true, false, null, null, -1, new AidQueryTask(this, result));
                        return;
                    }
                    break;
                case -1125147155:
                    if (method.equals("Y-uhYbpaIAZNMts9pb1D_qqV6VMpOUtb")) {
                        ThreadsKt.thread(true, false, null, null, -1, new LimitAdTrackingTask(this, result));
                        return;
                    }
                    break;
                case 1872113798:
                    if (method.equals("bf2ZSbNFMTVdD9o1qLFj9A==")) {
                        ThreadsKt.thread(true, false, null, null, -1, new AdvertisingIdTask(this, result));
                        return;
                    }
                    break;
            }
        }
        result.notImplemented();
    }

    /**
     * Posts a reply through the activity, or through the main looper when the plugin runs with no
     * foreground activity.
     */
    static void runOnUiThread(Activity activity, Runnable reply) {
        // Activity.runOnUiThread runs the reply immediately when already on the UI thread and
        // posts it otherwise; the Handler path always posts to the main looper.
        if (activity != null) {
            activity.runOnUiThread(reply);
        } else {
            new Handler(Looper.getMainLooper()).post(reply);
        }
    }

    /**
     * Fetches the advertising ID. AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be
     * called on the main thread, so it runs on the worker thread started by onMethodCall.
     */
    static final class AdvertisingIdTask extends Lambda<Unit> implements Function0<Unit> {
        private final DeviceIdMethodCallHandler handler;
        private final MethodChannel.Result result;

        AdvertisingIdTask(DeviceIdMethodCallHandler handler, MethodChannel.Result result) {
            // Arity zero matches Function0, which takes no arguments.
            super(0);
            this.handler = handler;
            this.result = result;
        }

        @Override
        public final Unit invoke() {
            try {
                String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(handler.registrar.context()).getId();
                // The reply is posted to the UI thread instead of being sent from the worker
                // thread.
                runOnUiThread(handler.registrar.activity(), new SuccessStringReplyPoster(result, advertisingId));
            } catch (Exception e) {
                // Any Exception becomes an error reply. An Error is not caught, so it ends the
                // thread with no reply sent.
                runOnUiThread(handler.registrar.activity(), new ErrorReplyPoster(result, e));
            }
            // Unit.INSTANCE satisfies the Function0<Unit> contract; the thread ignores the
            // returned value.
            return Unit.INSTANCE;
        }
    }

    static final class AidQueryTask extends Lambda<Unit> implements Function0<Unit> {
        private final DeviceIdMethodCallHandler handler;
        private final MethodChannel.Result result;

        AidQueryTask(DeviceIdMethodCallHandler handler, MethodChannel.Result result) {
            super(0);
            this.handler = handler;
            this.result = result;
        }

        @Override
        public final Unit invoke() {
            try {
                // A new reader for each call. It has no instance fields, so concurrent calls share
                // nothing.
                DeviceIdReader reader = new DeviceIdReader();
                ContentResolver contentResolver = handler.registrar.context().getContentResolver();

                // Null when the query yields no cursor or no row. That null is sent as a success,
                // not as an error.
                String aid = reader.readAid(contentResolver);
                runOnUiThread(handler.registrar.activity(), new SuccessStringReplyPosterAlt(result, aid));
            } catch (Exception e) {
                runOnUiThread(handler.registrar.activity(), new ErrorReplyPosterAlt(result, e));
            }

            return Unit.INSTANCE;
        }
    }

    static final class LimitAdTrackingTask extends Lambda<Unit> implements Function0<Unit> {
        private final DeviceIdMethodCallHandler handler;
        private final MethodChannel.Result result;

        LimitAdTrackingTask(DeviceIdMethodCallHandler handler, MethodChannel.Result result) {
            super(0);
            this.handler = handler;
            this.result = result;
        }

        @Override
        public final Unit invoke() {
            try {
                // Only the flag is used. Each call makes its own info lookup, independent of
                // AdvertisingIdTask.
                boolean isLimitAdTrackingEnabled = AdvertisingIdClient.getAdvertisingIdInfo(handler.registrar.context()).isLimitAdTrackingEnabled();
                runOnUiThread(handler.registrar.activity(), new SuccessBoolReplyPoster(result, isLimitAdTrackingEnabled));
            } catch (Exception e) {
                runOnUiThread(handler.registrar.activity(), new ErrorReplyPosterSecond(result, e));
            }
            return Unit.INSTANCE;
        }
    }
}
