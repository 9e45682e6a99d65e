// Stand-in for Tray's net.grandcentrix.tray.TrayPreferences (the library is not served by any registry here):
// a module of key/value preferences stored in the app's SharedPreferences, so values survive restarts.
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.TrayStorage;

public class TrayPreferences {

    private static final String VERSION_KEY = "tray.module.version";

    private final SharedPreferences store;

    public TrayPreferences(Context context, String module, int version) {
        this(context, module, version, TrayStorage.Type.USER);
    }

    /**
     * Each module (and storage type) has its own file, so modules never see each other's keys.
     * A module opened with another version than the stored one keeps its data and records the new version.
     */
    public TrayPreferences(Context context, String module, int version, TrayStorage.Type type) {
        String name = "tray_" + module + (type == TrayStorage.Type.DEVICE ? "_device" : "");
        store = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        if (store.getInt(VERSION_KEY, -1) != version) {
            store.edit().putInt(VERSION_KEY, version).commit();
        }
    }

    public boolean put(String key, boolean value) {
        return store.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    /** Removes every value of this module. */
    public boolean clear() {
        int version = store.getInt(VERSION_KEY, -1);
        return store.edit().clear().putInt(VERSION_KEY, version).commit();
    }
}
