// Stand-in for the Flutter engine's MethodCall: a method name, with no arguments and no codec.
package io.flutter.plugin.common;

public final class MethodCall {
    /**
     * Flutter's also carries arguments.
     */
    public final String method;

    public MethodCall(String method) {
        this.method = method;
    }
}
