/*
 * Exposes a static facade that turns host-app calls and ad-tracker callbacks into analytics
 * events. init() must run first: it stores the context in a static field, sets up preferences and
 * session tracking, and registers one listener with TorneRelAdsTracker. That listener forwards
 * show, click, close, load, request and reward events to EventReporter. It also hands shown and
 * clicked details to ReportHandler for timed reporting, and sends some native-ad shows through
 * NativeAdContentFiller. The other static methods send account, purchase, subscription and custom
 * events, or store event properties; most of the purchase and subscription ones stop early in
 * debug mode.
 */
package we.studio.embed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.api.tracker.AdUnitInfo;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.TrackerListener;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.EventPropertyStore;
import unnamed.ConfigKeys;
import unnamed.EventDispatcher;
import unnamed.EventReporter;
import unnamed.NativeAdContentFiller;
import unnamed.PrefsStore;
import unnamed.ReportHandler;
import unnamed.SdkConfig;
import unnamed.SessionTracker;
import unnamed.StringResolver;

/**
 * Holds one shared instance for the chained enable calls; everything else goes through static
 * state and static helpers.
 */
public class EmbedSDK {
    /**
     * Created lazily by getInstance() and returned by every enable method.
     */
    private static EmbedSDK instance;
    /**
     * Set by init() and read by the listener's show, click and close paths; those paths skip their
     * timing work while it is still null.
     */
    private static Context appContext;

    /**
     * Takes the class lock on every call, so at most one instance is created even when threads
     * race on the first call.
     */
    public static EmbedSDK getInstance() {
        synchronized (EmbedSDK.class) {
            if (instance == null) {
                synchronized (EmbedSDK.class) {
                    if (instance == null) {
                        instance = new EmbedSDK();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Writes a global flag in SdkConfig and returns the shared instance, so calls can be chained
     * after getInstance().
     */
    public EmbedSDK enableDebugMode(boolean mode) {
        SdkConfig.debugEnabled = mode;
        return instance;
    }

    /**
     * Like the other enable methods, this only flips a static SdkConfig field and returns the
     * shared instance for chaining.
     */
    public EmbedSDK enableAppsFlyer(boolean mode) {
        SdkConfig.networkCheckEnabled = mode;
        return instance;
    }

    public EmbedSDK enableUmeng(boolean mode) {
        SdkConfig.strictMode = mode;
        return instance;
    }

    public EmbedSDK enableFacebook(boolean mode) {
        SdkConfig.trialMode = mode;
        return instance;
    }

    public EmbedSDK enableFireBase(boolean mode) {
        SdkConfig.verboseEnabled = mode;
        return instance;
    }

    /**
     * Also sets the context that PrefsStore uses, so it should come before any other call that
     * reads preferences. Calling it again registers another SessionTracker and another tracker
     * listener, so each event would then be handled once per registration.
     */
    public void init(Context context) {
        AppLogger.debug(StringResolver.resolve(""));
        appContext = context;
        PrefsStore.setContext(context);
        // Sends the stop event only when the preferences lack the resolved key; once that key
        // exists, later inits skip it.
        if (!PrefsStore.hasKey(StringResolver.resolve(""))) {
            EventReporter.getInstance().sendStopEvent(context);
        }

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new SessionTracker());

        // Only a NullPointerException from registering the listener is caught and logged, and init
        // then returns normally; any other exception propagates to the caller.
        try {
            // The anonymous listener keeps a reference to the context passed to init and uses it
            // for every EventReporter call. ReportHandler and the content filler use the static
            // appContext instead.
            TorneRelAdsTracker.getInstance().registerListener(new TrackerListener() {
                @Override
                public void onAdRequest(TrackerInfo trackerInfo) {
                    LogUtil.d(StringResolver.resolve(""), StringResolver.resolve(""));
                    LogUtil.d(StringResolver.resolve(""), trackerInfo.toString());
                    // Every report turns numbers into text with String.valueOf, so an eCPM of 1.5f
                    // is sent as "1.5" and the int network id and ad type as decimal strings.
                    EventReporter.getInstance().sendProductEvent(context, String.valueOf(trackerInfo.geteCPM()), String.valueOf(trackerInfo.getNetworkId()), trackerInfo.getNetworkAdUnitId(), String.valueOf(trackerInfo.getAdType()), trackerInfo.getAdUnitId(), trackerInfo.getAdUnitName());
                }

                // None of the AdUnitInfo callbacks do anything; only the TrackerInfo callbacks log
                // or report.
                @Override
                public void onAdUnitRequest(AdUnitInfo adUnitInfo) {

                }

                @Override
                public void onAdLoaded(TrackerInfo trackerInfo) {
                    LogUtil.d(StringResolver.resolve(""), StringResolver.resolve(""));
                    LogUtil.d(StringResolver.resolve(""), trackerInfo.toString());
                    EventReporter.getInstance().sendAdLoadedEvent(context, String.valueOf(trackerInfo.geteCPM()), String.valueOf(trackerInfo.getNetworkId()), trackerInfo.getNetworkAdUnitId(), String.valueOf(trackerInfo.getAdType()), trackerInfo.getAdUnitId(), trackerInfo.getAdUnitName());
                }

                @Override
                public void onAdUnitLoaded(AdUnitInfo adUnitInfo) {

                }

                // A failed load is only logged, and no event is sent.
                @Override
                public void onAdFailedToLoad(TrackerInfo trackerInfo) {
                    LogUtil.d(StringResolver.resolve(""), StringResolver.resolve(""));
                    LogUtil.d(StringResolver.resolve(""), trackerInfo.toString());
                }

                @Override
                public void onAdUnitFailedToLoad(AdUnitInfo adUnitInfo) {

                }

                @Override
                public void onAdCallShow(TrackerInfo trackerInfo) {
                    LogUtil.d(StringResolver.resolve(""), StringResolver.resolve(""));

                    // Trackers the filler recognises are not reported right away. The report is
                    // deferred to the pending holder's onTrackerReady, and any other tracker is
                    // reported at once.
                    if (NativeAdContentFiller.getInstance().isToutiaoTracker(trackerInfo)) {
                        NativeAdContentFiller contentFiller = NativeAdContentFiller.getInstance();
                        // The enabled flag makes the filler's lifecycle callbacks register on the
                        // Application only once, however many such shows occur. This path reads
                        // appContext directly, so it depends on init having stored it.
                        if (!contentFiller.enabled) {
                            contentFiller.application = (Application) appContext.getApplicationContext();
                            contentFiller.application.registerActivityLifecycleCallbacks(contentFiller.lifecycleCallbacks);
                            contentFiller.enabled = true;
                        }
                        // Each new show replaces the previous pending holder, so only the latest
                        // tracker gets reported once it is ready.
                        contentFiller.pendingTracker = new NativeAdContentFiller.TrackerHolder(trackerInfo) {
                            @Override
                            public void onTrackerReady(TrackerInfo info) {
                                LogUtil.d(StringResolver.resolve(""), String.valueOf(info.getAdContentInfo()));
                                AdContentInfo content = info.getAdContentInfo();
                                if (content != null) {
                                    // The text field joins title, subtitle, body and
                                    // call-to-action with resolved separators. Because this is
                                    // string concatenation, a null part appears as "null", while a
                                    // null isApp or content type is sent as an empty string.
                                    EventReporter.getInstance().sendFullEvent(
                                            context,
                                            String.valueOf(info.geteCPM()),
                                            String.valueOf(info.getNetworkId()),
                                            info.getNetworkAdUnitId(),
                                            String.valueOf(info.getAdType()),
                                            info.getAdUnitId(),
                                            info.getAdUnitName(),
                                            content.getTitle() + StringResolver.resolve("") + content.getSubTitle() + StringResolver.resolve("") + content.getBody() + StringResolver.resolve("") + content.getCallToAction(),
                                            content.getAdvertiser(),
                                            content.getPkgName(),
                                            content.getIsApp() == null ? "" : content.getIsApp().toString(),
                                            content.getContentType() == null ? "" : content.getContentType().toString(),
                                            content.getClickUrl()
                                    );
                                } else {
                                    // With no content info attached, only the basic call-show
                                    // event with the six common fields is sent.
                                    EventReporter.getInstance().sendAdCallShowEvent(context, String.valueOf(info.geteCPM()), String.valueOf(info.getNetworkId()), info.getNetworkAdUnitId(), String.valueOf(info.getAdType()), info.getAdUnitId(), info.getAdUnitName());
                                }
                            }
                        };

                    } else {
                        LogUtil.d(StringResolver.resolve(""), trackerInfo.toString());
                        AdContentInfo content = trackerInfo.getAdContentInfo();

                        // Same choice as the deferred path: the full event when content info is
                        // present, otherwise the basic call-show event.
                        if (content != null) {
                            EventReporter.getInstance().sendFullEvent(
                                    context,
                                    String.valueOf(trackerInfo.geteCPM()),
                                    String.valueOf(trackerInfo.getNetworkId()),
                                    trackerInfo.getNetworkAdUnitId(),
                                    String.valueOf(trackerInfo.getAdType()),
                                    trackerInfo.getAdUnitId(),
                                    trackerInfo.getAdUnitName(),
                                    content.getTitle() + StringResolver.resolve("") + content.getSubTitle() + StringResolver.resolve("") + content.getBody() + StringResolver.resolve("") + content.getCallToAction(),
                                    content.getAdvertiser(),
                                    content.getPkgName(),
                                    content.getIsApp() == null ? "" : content.getIsApp().toString(),
                                    content.getContentType() == null ? "" : content.getContentType().toString(),
                                    content.getClickUrl()
                            );
                        } else {
                            EventReporter.getInstance().sendAdCallShowEvent(context, String.valueOf(trackerInfo.geteCPM()), String.valueOf(trackerInfo.getNetworkId()), trackerInfo.getNetworkAdUnitId(), String.valueOf(trackerInfo.getAdType()), trackerInfo.getAdUnitId(), trackerInfo.getAdUnitName());
                        }
                    }

                }

                @Override
                public void onAdUnitCallShow(AdUnitInfo adUnitInfo) {

                }

                @Override
                public void onAdShown(TrackerInfo trackerInfo) {
                    LogUtil.d(StringResolver.resolve(""), StringResolver.resolve(""));
                    LogUtil.d(StringResolver.resolve(""), trackerInfo.toString());
                    // The fields are copied to locals because they feed both the shown event and
                    // the timing map below.
                    float ecpm = trackerInfo.geteCPM();
                    int networkId = trackerInfo.getNetworkId();
                    String networkAdUnitId = trackerInfo.getNetworkAdUnitId();
                    int adType = trackerInfo.getAdType();
                    String adUnitId = trackerInfo.getAdUnitId();
                    String adUnitName = trackerInfo.getAdUnitName();
                    EventReporter.getInstance().sendAdShownEvent(context, String.valueOf(ecpm), String.valueOf(networkId), networkAdUnitId, String.valueOf(adType), trackerInfo.getAdUnitId(), adUnitName);
                    // The timing map is built and scheduled only after init has set appContext;
                    // the shown event above is sent either way.
                    if (appContext != null) {
                        Map<String, String> timingContext = new HashMap<>();
                        timingContext.put(StringResolver.resolve(""), String.valueOf(ecpm));
                        // The network id and ad type are not stored raw; they go through
                        // ConfigKeys lookups on their decimal strings first.
                        timingContext.put(StringResolver.resolve(""), ConfigKeys.lookupAltKey(String.valueOf(networkId)));
                        // Empty or null ad unit ids and names are left out of the map instead of
                        // being stored as empty values.
                        if (!TextUtils.isEmpty(networkAdUnitId)) {
                            timingContext.put(StringResolver.resolve(""), networkAdUnitId);
                        }
                        timingContext.put(StringResolver.resolve(""), ConfigKeys.lookupKey(String.valueOf(adType)));
                        if (!TextUtils.isEmpty(adUnitId)) {
                            timingContext.put(StringResolver.resolve(""), adUnitId);
                        }
                        if (!TextUtils.isEmpty(adUnitName)) {
                            timingContext.put(StringResolver.resolve(""), adUnitName);
                        }
                        // Hands the map to ReportHandler, the helper that the click path later
                        // cancels and reads timestamps from.
                        ReportHandler.getInstance(appContext).scheduleSession(timingContext);
                    }
                }

                @Override
                public void onAdUnitShown(AdUnitInfo adUnitInfo) {

                }

                @Override
                public void onAdClicked(TrackerInfo trackerInfo) {
                    LogUtil.d(StringResolver.resolve(""), StringResolver.resolve(""));
                    LogUtil.d(StringResolver.resolve(""), trackerInfo.toString());
                    if (appContext != null) {
                        ReportHandler handler = ReportHandler.getInstance(appContext);
                        // When the preferences hold the resolved key, the click first cancels the
                        // pending flushTask on the static handler and then reports how long it has
                        // been since the stored timestamp.
                        if (PrefsStore.hasKey(StringResolver.resolve(""))) {
                            if (ReportHandler.instance != null) {
                                ReportHandler.instance.removeCallbacks(handler.flushTask);
                            }
                            // The stored value must be a decimal string of epoch milliseconds;
                            // anything else throws NumberFormatException out of the callback, and
                            // the click event below is not sent.
                            long storedTimestamp = Long.parseLong((String) PrefsStore.get(StringResolver.resolve(""), StringResolver.resolve("")));
                            // Integer division truncates to whole seconds; a timestamp stored at
                            // 1,000,000 ms read at 1,045,500 ms gives 45.
                            long duration = (System.currentTimeMillis() - storedTimestamp) / 1000;
                            // Uses the context held by the handler's reference, not appContext.
                            EventReporter.reportTiming(handler.contextRef.get(), duration);
                        }
                    }
                    float ecpm = trackerInfo.geteCPM();
                    int networkId = trackerInfo.getNetworkId();
                    String networkAdUnitId = trackerInfo.getNetworkAdUnitId();
                    int adType = trackerInfo.getAdType();
                    String adUnitId = trackerInfo.getAdUnitId();
                    String adUnitName = trackerInfo.getAdUnitName();
                    EventReporter.getInstance().sendAdClickedEvent(context, String.valueOf(ecpm), String.valueOf(networkId), networkAdUnitId, String.valueOf(adType), adUnitId, adUnitName);

                    // Builds the same map as the shown path, with the same optional fields, but
                    // schedules it as a recurring report.
                    if (appContext != null) {
                        Map<String, String> timingContext = new HashMap<>();
                        timingContext.put(StringResolver.resolve(""), String.valueOf(ecpm));
                        timingContext.put(StringResolver.resolve(""), ConfigKeys.lookupAltKey(String.valueOf(networkId)));
                        if (!TextUtils.isEmpty(networkAdUnitId)) {
                            timingContext.put(StringResolver.resolve(""), networkAdUnitId);
                        }
                        timingContext.put(StringResolver.resolve(""), ConfigKeys.lookupKey(String.valueOf(adType)));
                        if (!TextUtils.isEmpty(adUnitId)) {
                            timingContext.put(StringResolver.resolve(""), adUnitId);
                        }
                        if (!TextUtils.isEmpty(adUnitName)) {
                            timingContext.put(StringResolver.resolve(""), adUnitName);
                        }
                        ReportHandler.getInstance(appContext).scheduleRecurring(timingContext);
                    }
                }

                @Override
                public void onAdUnitClicked(AdUnitInfo adUnitInfo) {

                }

                @Override
                public void onAdClosed(TrackerInfo trackerInfo) {
                    LogUtil.d(StringResolver.resolve(""), StringResolver.resolve(""));
                    LogUtil.d(StringResolver.resolve(""), trackerInfo.toString());
                    if (appContext != null) {
                        // The timing report on close uses a value read from SdkConfig rather than
                        // a measured duration, and it is sent before the closed event.
                        EventReporter.reportTiming(appContext, SdkConfig.readSecondaryTimeout());
                    }
                    EventReporter.getInstance().sendAdClosedEvent(context, String.valueOf(trackerInfo.geteCPM()), String.valueOf(trackerInfo.getNetworkId()), trackerInfo.getNetworkAdUnitId(), String.valueOf(trackerInfo.getAdType()), trackerInfo.getAdUnitId(), trackerInfo.getAdUnitName());
                }

                @Override
                public void onAdUnitClosed(AdUnitInfo adUnitInfo) {

                }

                // Video start and completion are only logged.
                @Override
                public void onVideoStarted(TrackerInfo trackerInfo) {
                    LogUtil.d(StringResolver.resolve(""), StringResolver.resolve(""));
                    LogUtil.d(StringResolver.resolve(""), trackerInfo.toString());

                }

                @Override
                public void onAdUnitVideoStarted(AdUnitInfo adUnitInfo) {

                }

                @Override
                public void onVideoCompleted(TrackerInfo trackerInfo) {
                    LogUtil.d(StringResolver.resolve(""), StringResolver.resolve(""));
                    LogUtil.d(StringResolver.resolve(""), trackerInfo.toString());


                }

                @Override
                public void onAdUnitVideoCompleted(AdUnitInfo adUnitInfo) {

                }

                @Override
                public void onRewarded(TrackerInfo trackerInfo) {
                    LogUtil.d(StringResolver.resolve(""), StringResolver.resolve(""));
                    LogUtil.d(StringResolver.resolve(""), trackerInfo.toString());
                    // Only successful rewards are reported; onRewardFailed below just logs.
                    EventReporter.getInstance().sendAdRewardedEvent(context, String.valueOf(trackerInfo.geteCPM()), String.valueOf(trackerInfo.getNetworkId()), trackerInfo.getNetworkAdUnitId(), String.valueOf(trackerInfo.getAdType()), trackerInfo.getAdUnitId(), trackerInfo.getAdUnitName());
                }

                @Override
                public void onAdUnitRewarded(AdUnitInfo adUnitInfo) {

                }

                @Override
                public void onRewardFailed(TrackerInfo trackerInfo) {
                    LogUtil.d(StringResolver.resolve(""), StringResolver.resolve(""));
                    LogUtil.d(StringResolver.resolve(""), trackerInfo.toString());

                }

                @Override
                public void onAdUnitRewardFailed(AdUnitInfo adUnitInfo) {

                }
            });
            AppLogger.debug(StringResolver.resolve(""));
        } catch (NullPointerException exception) {
            AppLogger.logErrorWithCause(StringResolver.resolve(""), exception);
        }

    }

    /**
     * Passes the event names straight to the dispatcher, which keeps them as its block list.
     */
    public static void setBlacklist(List<String> events) {
        EventDispatcher.setBlockList(events);
    }

    public static void setEventProperty(Context context, String key, String value) {
        // The first call initialises the property store with its context; later calls reuse that
        // store and ignore their context.
        if (!EventPropertyStore.isInitialized()) {
            EventPropertyStore.init(context);
        }
        EventPropertyStore.put(key, value);
        AppLogger.debug(StringResolver.resolve("") + key + StringResolver.resolve("") + value);
    }

    /**
     * Uses the same lazy setup as setEventProperty, so removing a key before anything was set
     * still initialises the store.
     */
    public static void removeEventProperty(Context context, String key) {
        if (!EventPropertyStore.isInitialized()) {
            EventPropertyStore.init(context);
        }
        EventPropertyStore.remove(key);
        AppLogger.debug(StringResolver.resolve("") + key);

    }

    /**
     * Both the key and the value are forwarded unchanged to the reporter.
     */
    public static void setUserProperty(Context context, String key, String value) {
        EventReporter.getInstance().setReflectivePair(context, key, value);
    }

    /**
     * Stores the app id through the reporter and then logs it, so the value is already set when
     * the log call runs.
     */
    public static void setUserAppId(Context context, String appId) {
        EventReporter.getInstance().setReflectiveValue(context, appId);
        EventReporter.getInstance().logReflective(appId);
    }

    /**
     * Despite the parameter name, the single string is forwarded as the event's only value.
     */
    public static void reportSignUpSuccess(Context context, String amount) {
        EventReporter.getInstance().sendValueEvent(context, amount);
    }

    public static void reportSignUpFailed(Context context, String amount, String amountMsg) {
        EventReporter.getInstance().sendTaggedEvent(context, amount, amountMsg);
    }

    public static void reportLogInSuccess(Context context, String userId) {
        EventReporter.getInstance().sendNamedEvent(context, userId);
    }

    public static void reportLogInFailed(Context context, String userId, String message) {
        EventReporter.getInstance().sendTaggedEventTrimmed(context, userId, message);
    }

    public static void reportLogOutSuccess(Context context) {
        EventReporter.getInstance().sendBareEvent(context);
    }

    public static void reportLogOutFailed(Context context, String failMsg) {
        EventReporter.getInstance().sendTrimmedEvent(context, failMsg);
    }

    /**
     * The purchase and subscription reports all share one shape: return early in debug mode, fill
     * a map with three common params, then dispatch under a resolved event name.
     */
    public static void reportPurchaseRequest(Context context, String money, String moneyType, String orderId) {
        EventReporter.getInstance();
        // Purchase and subscription events are only logged, not sent, in debug mode
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The money, currency and order id go into the map through putCommonParams, not as
        // separate keys here.
        EventReporter.putCommonParams(map, money, moneyType, orderId);
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), map);
    }

    public static void reportPurchaseSuccess(Context context, String money, String moneyType, String orderId) {
        EventReporter.getInstance();
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        EventReporter.putCommonParams(map, money, moneyType, orderId);
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), map);
    }

    public static void reportPurchaseFailed(Context context, String money, String moneyType, String orderId, String failMsg) {
        EventReporter.getInstance();
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> map = new HashMap<>();
        EventReporter.putCommonParams(map, money, moneyType, orderId);
        // A null or empty fail message adds no key. Longer messages keep their first 100
        // characters, so a 150-character message is cut to 100 and a 40-character one is sent
        // whole.
        if (!TextUtils.isEmpty(failMsg)) {
            if (failMsg.length() > 100) {
                map.put(StringResolver.resolve(""), failMsg.substring(0, 100));
            } else {
                map.put(StringResolver.resolve(""), failMsg);
            }
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), map);
    }

    public static void reportPurchaseCancel(Context context, String money, String moneyType, String orderId) {
        EventReporter.getInstance();
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        EventReporter.putCommonParams(map, money, moneyType, orderId);
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), map);
    }

    /**
     * Subscription reports reuse putCommonParams, so the subscription id, type and item id fill
     * the same three slots as money, currency and order id.
     */
    public static void reportSubRequest(Context context, String subId, String subType, String itemId) {
        EventReporter.getInstance();
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        EventReporter.putCommonParams(map, subId, subType, itemId);
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), map);
    }

    public static void reportSubSuccess(Context context, String subId, String subType, String itemId) {
        EventReporter.getInstance();
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        EventReporter.putCommonParams(map, subId, subType, itemId);
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), map);
    }

    public static void reportSubFailed(Context context, String subId, String subType, String itemId, String failMsg) {
        EventReporter.getInstance();
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> map = new HashMap<>();
        EventReporter.putCommonParams(map, subId, subType, itemId);
        // Same fail-message rule as reportPurchaseFailed: omit it when null or empty, otherwise
        // cut it to 100 characters.
        if (!TextUtils.isEmpty(failMsg)) {
            if (failMsg.length() > 100) {
                map.put(StringResolver.resolve(""), failMsg.substring(0, 100));
            } else {
                map.put(StringResolver.resolve(""), failMsg);
            }
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), map);
    }

    public static void reportSubCancel(Context context, String subId, String subType, String itemId) {
        EventReporter.getInstance();
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        EventReporter.putCommonParams(map, subId, subType, itemId);
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), map);
    }

    /**
     * Unlike the purchase reports, this one goes to the reporter directly, with no debug-mode
     * check here.
     */
    public static void reportUserADReward(Context context, String rewardType, String who, String itemId, String failMsg) {
        EventReporter.getInstance().sendDetailedEvent(context, rewardType, who, itemId, failMsg);
    }

    /**
     * The caller's map and event name go to the reporter unchanged, and this method runs no debug
     * check of its own.
     */
    public static void reportCustomEvent(Context context, String eventName, Map<String, String> map) {
        EventReporter.getInstance().sendMappedEvent(context, eventName, map);
    }
}
