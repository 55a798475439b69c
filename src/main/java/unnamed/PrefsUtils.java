/*
 * Each helper looks up the default preferences anew through prefs() and reads or writes one typed
 * value. Writes go through apply, so the in-memory value changes at once and the disk write
 * follows in the background. AppManager's context must be set before the first call.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static key/value helpers over the app's default SharedPreferences, reached through the
 * application context that AppManager holds.
 */
public final class PrefsUtils {

    /**
     * Not cached: every call resolves the preferences again from AppManager's current context.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppManager.getInstance().context);
    }

    /**
     * An absent key reads as false; a key stored under another type throws ClassCastException, as
     * SharedPreferences does.
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
