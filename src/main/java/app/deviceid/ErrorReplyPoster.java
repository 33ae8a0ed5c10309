/*
 * Sends a caught exception back over the method channel as an error reply, using its canonical
 * class name as the code and its localized message as the text.
 */
package app.deviceid;

import io.flutter.plugin.common.MethodChannel;

public final class ErrorReplyPoster implements Runnable {
    public final MethodChannel.Result result;
    public final Exception exception;

    public ErrorReplyPoster(MethodChannel.Result result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public final void run() {
        result.error(exception.getClass().getCanonicalName(), exception.getLocalizedMessage(), null);
    }
}
