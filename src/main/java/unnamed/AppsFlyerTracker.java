package unnamed;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer event tracking class.
 *
 * <p>Provides three ways of event tracking: <br>
 *     <ol>
 *         <li>trackEventWithEntry</li>
 *         <li>trackEvent</li>
 *         <li>trackEventWithParams</li>
 *     </ol>
 */
public final class AppsFlyerTracker {
    /**
     * Track event with its entry point.
     *
     * <p> Event parameters <p/>
     * <li>eventName: Name of event will be tracked.</li>
     * <li>value: Entry point of event, sent as "entry_point".</li>
     *
     *
     * @param context appContext
     * @param eventName name of event
     * @param value entry point of event
     */
    public static void trackEventWithEntry(Context context, String eventName, String value) {
        // A null context drops the event silently, as in the other two methods.
        if (context == null) {
            return;
        }
        Map<String, Object> eventValues = new HashMap<>();
        // A null value is still sent, under "entry_point".
        eventValues.put("entry_point", value);
        AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValues);
    }

    /**
     * Track event with specified event name.
     *
     * <p> Event parameters <p/>
     * <li>eventName: Name of event will be tracked.</li>
     *
     * @param context appContext
     * @param eventName name of event
     */
    public static void trackEvent(Context context, String eventName) {
        if (context == null) {
            return;
        }
        // Passes null rather than an empty map as the event values.
        AppsFlyerLib.getInstance().trackEvent(context, eventName, null);
    }

    /**
     * Track event and parameter with specified event name and event specified parameter.
     *
     * @param context appContext
     * @param eventName name of event
     * @param params parameters of event
     */
    public static void trackEventWithParams(Context context, String eventName, Map<String, String> params) {
        if (context == null) {
            return;
        }

        // Copies into the Map<String, Object> that trackEvent takes. A null params throws
        // NullPointerException here, after the context check.
        Map<String, Object> eventValues = new HashMap<>(params);
        AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValues);
    }
}
