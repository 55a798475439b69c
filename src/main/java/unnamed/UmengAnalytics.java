/*
 * Wraps the Umeng SDK: init configures it with the channel from ChannelConfig, and the other
 * methods pass on page lifecycle and event calls. ChannelConfig.init should run before init so
 * that the resolved channel is sent rather than the dev default.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * This class integrates 'UMAnalytics' SDK.
 */
public class UmengAnalytics {
    private static String TAG = "bmd";

    public static void init(Context context) {
        LogUtil.d(TAG,"");
        // The channel string is read once, at this call.
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", ChannelConfig.channel,UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Turns on the SDK's capture of uncaught exceptions and turns off its logging.
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMConfigure.setLogEnabled(false);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Activity context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Umeng event tracking with event id only.
     *
     * @param context
     * @param eventId
     */
    public static void onEvent(Context context, String eventId) {
        // A null context drops the event instead of throwing.
        if (null == context) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 统计事件，附加一个自定义的值。
     *
     * @param context
     * @param eventId 事件Id
     * @param paramValue 自定义的值
     */
    public static void onEventWithValue(Context context, String eventId, String paramValue) {
        if (null == context) {
            return;
        }
        MobclickAgent.onEvent(context, eventId, paramValue);
    }

    /**
     * 统计事件，附加多个属性(Key-Value的形式）；属性为空时不上报。
     *
     * @param context
     * @param eventId 事件Id
     * @param paramValues 自定义的属性
     */
    public static void onEventWithParams(Context context, String eventId, Map<String, String> paramValues) {
        // Nothing is sent when the map is null or empty or the context is null; through
        // AnalyticsManager, such an event with an empty map still reaches AppsFlyer and AppLog but
        // not Umeng.
        if (null != paramValues && !paramValues.isEmpty() && null != context) {
            MobclickAgent.onEvent(context, eventId, paramValues);
        }
    }
}
