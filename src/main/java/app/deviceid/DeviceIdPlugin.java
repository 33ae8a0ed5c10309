/*
 * Connects the plugin to Flutter: a DeviceIdMethodCallHandler built from the same Registrar
 * answers every call arriving on that registrar's messenger under this channel name.
 */
package app.deviceid;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public final class DeviceIdPlugin {
    /**
     * The engine's entry for this plugin: puts the handler on the app.deviceid channel.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        MethodChannel channel = new MethodChannel(registrar.messenger(), "app.deviceid");
        channel.setMethodCallHandler(new DeviceIdMethodCallHandler(registrar));
    }
}
