package unnamed;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * The app-wide event entry point: sends each event through AnalyticsManager (Umeng, AppsFlyer and
 * AppLog) with the application context AppManager holds. Before that context is set, events are
 * dropped.
 */
public final class AnalyticsHub {
    private static AnalyticsHub instance;

    public static AnalyticsHub getInstance() {
        if (instance == null) {
            instance = new AnalyticsHub();
        }
        return instance;
    }

    private AnalyticsManager manager() {
        Context context = AppManager.getInstance().context;
        return context == null ? null : AnalyticsManager.getInstance(context);
    }

    public void trackEvent(String event) {
        AnalyticsManager manager = manager();
        if (manager != null) {
            manager.trackEvent(event);
        }
    }

    public void event(String event) {
        trackEvent(event);
    }

    public void trackStringEvent(String event, String value) {
        AnalyticsManager manager = manager();
        if (manager != null) {
            manager.trackEventWithValue(event, value);
        }
    }

    public void trackIntEvent(String event, int value) {
        trackStringEvent(event, String.valueOf(value));
    }

    /** The ad type is sent as the event's value. */
    public void trackAdEvent(String event, AdManager.AdType type) {
        trackStringEvent(event, String.valueOf(type));
    }

    public void trackEventWithParams(String event, Map<String, String> params) {
        AnalyticsManager manager = manager();
        if (manager != null) {
            manager.trackEventWithParams(event, params);
        }
    }

    public void trackEventCustom(String event, Map<String, String> params) {
        trackEventWithParams(event, params);
    }

    /** Reports a session to AppsFlyer. */
    public void trackSession() {
        Context context = AppManager.getInstance().context;
        if (context != null) {
            AppsFlyerLib.getInstance().reportTrackSession(context);
        }
    }

    public IWXAPI getWechatApi() {
        return AppManager.wxApi;
    }
}
