package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The event properties set through EmbedSDK.setEventProperty; EventDispatcher adds them to every
 * event that does not carry the key itself.
 */
public final class EventPropertyStore {
    private static SharedPreferences prefs;

    public static boolean isInitialized() {
        return prefs != null;
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("embed_sdk_event_props", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public static Map<String, ?> getAll() {
        return prefs.getAll();
    }
}
