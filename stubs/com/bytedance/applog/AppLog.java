// Stand-in for the ByteDance AppLog SDK (not served by any registry): only the members the app calls.
// Events are logged under the tag "AppLog"; A/B settings are not fetched, so the given default is returned.
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "onEventV3 " + event + " " + params);
    }

    public static <T> T getAbConfig(String key, T defaultValue) {
        return defaultValue;
    }
}
