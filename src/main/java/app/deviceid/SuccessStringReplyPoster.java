/*
 * Delivers one string, possibly null, as the success reply of a method-channel call. It is built
 * on a worker thread and run on the UI thread.
 */
package app.deviceid;

import io.flutter.plugin.common.MethodChannel;

public final class SuccessStringReplyPoster implements Runnable {
    public final MethodChannel.Result result;
    public final String value;

    public SuccessStringReplyPoster(MethodChannel.Result result, String value) {
        this.result = result;
        this.value = value;
    }

    @Override
    public final void run() {
        result.success(value);
    }
}
