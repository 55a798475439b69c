// Stand-in for the Umeng analytics SDK (not served by any registry): only the members the app calls.
// It sends nothing; it logs every call under the tag "MobclickAgent".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.i(TAG, "setScenarioType " + type);
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.i(TAG, "setCatchUncaughtExceptions " + enabled);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.i(TAG, "onEvent " + eventId + " " + params);
    }
}
