/*
 * Turns an event name plus either nothing, a single value or a string map into a JSONObject and
 * sends it through AppLog.onEventV3. The two convenience methods wrap their input in a one-entry
 * map under the key value, pass it to sendEventWithParams and swallow any exception.
 */
package unnamed;

import com.bytedance.applog.AppLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final public class AppLogEventSender {
    public static void sendEvent(String eventName) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("value", "");
            sendEventWithParams(eventName, params);
        } catch (Exception e) {

        }
    }

    public static void sendEventWithValue(String eventName, String value) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("value", value);
            sendEventWithParams(eventName, params);
        } catch (Exception e) {

        }
    }

    public static void sendEventWithParams(String event, Map<String, String> params) {
        JSONObject jsonObject = new JSONObject();
        // A null map sends the event with an empty JSON object; a JSONException stops copying the
        // remaining entries, but the event is still sent with what was copied.
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException ignore) {

            }
        }

        AppLog.onEventV3(event, jsonObject);
    }
}
