// Stand-in for the Flutter engine's PluginRegistry: the Registrar that the engine hands a plugin.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    /**
     * Flutter's Registrar declares more methods.
     */
    interface Registrar {
        Context context();

        Activity activity();

        BinaryMessenger messenger();
    }
}
