/*
 * Sends each event to three sinks in turn (Umeng, AppsFlyer and AppLog) through their wrapper
 * classes. The sinks are reached through a lazily created, process-wide singleton. getInstance
 * stores the application context on every call, and the track methods read that context, so they
 * must be reached through getInstance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public final class AnalyticsManager {

    private AnalyticsManager() {

    }

    public Context appContext;

    private static AnalyticsManager instance;

    /**
     * The first null check runs without a lock; createInstance repeats it under the class lock, so
     * concurrent first calls still create only one instance.
     */
    public static AnalyticsManager getInstance(Context context) {
        if (instance == null) {
            createInstance();
        }

        instance.appContext = context.getApplicationContext();
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
    }

    public final void trackEvent(String event) {
        UmengAnalytics.onEvent(appContext, event);
        AppsFlyerTracker.trackEvent(appContext, event);
        AppLogEventSender.sendEvent(event);
    }

    /**
     * The same string goes to Umeng as a plain value, to AppsFlyer under entry_point and to AppLog
     * under value.
     */
    public final void trackEventWithValue(String event, String value) {
        UmengAnalytics.onEventWithValue(appContext, event, value);
        AppsFlyerTracker.trackEventWithEntry(appContext, event, value);
        AppLogEventSender.sendEventWithValue(event, value);
    }

    public final void trackEventWithParams(String event, Map<String, String> params) {
        UmengAnalytics.onEventWithParams(appContext, event, params);
        AppsFlyerTracker.trackEventWithParams(appContext, event, params);
        AppLogEventSender.sendEventWithParams(event, params);
    }

    public static void onResume(Activity activity) {
        UmengAnalytics.onResume(activity);
    }

    public static void onPause(Activity activity) {
        UmengAnalytics.onPause(activity);
    }
}
