package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The embedded reporting SDK's own state (first-run flag, ad show and click times) in its
 * SharedPreferences. Before setContext nothing is kept, and an empty key names nothing: it is never
 * present and nothing is stored under it.
 */
public final class PrefsStore {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences("embed_sdk_state", Context.MODE_PRIVATE);
    }

    /** The preferences, or null when there are none or the key is empty. */
    private static SharedPreferences prefs(String key) {
        return key == null || key.isEmpty() ? null : prefs();
    }

    public static boolean hasKey(String key) {
        SharedPreferences prefs = prefs(key);
        return prefs != null && prefs.contains(key);
    }

    public static Object get(String key, String defaultValue) {
        SharedPreferences prefs = prefs(key);
        Object value = prefs == null ? null : prefs.getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static Map<String, String> getAll() {
        Map<String, String> all = new HashMap<>();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                all.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return all;
    }

    /** Boolean values are kept as booleans, anything else as its string. */
    public static void put(String key, Object value) {
        SharedPreferences prefs = prefs(key);
        if (prefs == null) {
            return;
        }
        if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, (Boolean) value).apply();
        } else {
            prefs.edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public static void remove(String key) {
        SharedPreferences prefs = prefs(key);
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }
}
