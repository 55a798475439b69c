/*
 * Builds string key/value event maps and hands them to EventDispatcher.dispatchEvent, and also
 * keeps a lazily made shared instance and a few bridges into classes looked up by name at run
 * time. Most send methods share one shape: when SdkConfig.debugEnabled is set they only log and
 * return; otherwise they fill a HashMap with the non-empty arguments, passing some through
 * ConfigKeys lookups and cutting long text, then dispatch it under a resolved event name. The two
 * timing reporters check PrefsStore for a resolved key, compare the timing with a limit from
 * SdkConfig, copy prefixed preferences into the event and then remove the key. The reflective
 * methods are gated by SdkConfig flags, and they catch and log lookup and call failures rather
 * than stopping the caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Every method is static; the only state is the shared instance field and whatever PrefsStore and
 * SdkConfig hold.
 */
public class EventReporter {

    /**
     * Stays null until getInstance or initReflectively runs, is assigned only inside
     * createInstance, and is never cleared afterwards.
     */
    private static EventReporter instance = null;

    /**
     * Public and does no setup, so objects other than the shared one from getInstance can also be
     * created.
     */
    public EventReporter() {
    }

    /**
     * Tests and creates under the class lock, so concurrent first calls still yield one object;
     * createInstance takes the same lock again, which Java allows because monitors are reentrant.
     */
    public static EventReporter getInstance() {
        synchronized (EventReporter.class) {
            if (instance == null) {
                createInstance();
            }
        }

        return instance;
    }

    /**
     * Sends an event only when PrefsStore holds a resolved key and the timing is below
     * SdkConfig.readSecondaryTimeout(). For example, with a limit of 5000, a timing of 3200 is
     * sent but a timing of 5000 is not, because the test is strict. A null context returns at
     * once, and nothing is logged or removed.
     */
    public static void reportTiming(Context context, long timing) {
        if (context == null) {
            return;
        }

        AppLogger.verbose(StringResolver.resolve(""));

        // When the key is absent nothing is sent and nothing is removed, so a later call can still
        // report.
        boolean containsKey = PrefsStore.hasKey(StringResolver.resolve(""));
        if (containsKey) {
            AppLogger.verbose(
                    StringResolver.resolve("") + timing);
            if (timing < SdkConfig.readSecondaryTimeout()) {
                Map<String, String> eventMessage = new HashMap<>();
                // The timing goes in as a decimal string; a copied preference whose stripped key
                // equals this resolved key would overwrite it, since HashMap keeps the last put.
                eventMessage.put(StringResolver.resolve(""), String.valueOf(timing));

                // Copy every stored preference with the prefix into the event, without the prefix
                Map<String, String> prefs = PrefsStore.getAll();
                for (String key : prefs.keySet()) {
                    if (key.startsWith(StringResolver.resolve(""))) {
                        // Keeps only the text after the prefix, so a stored key made of the prefix
                        // followed by "slot" is sent as "slot".
                        String id = key.substring(StringResolver.resolve("").length());
                        eventMessage.put(id, (String) prefs.get(key));
                        AppLogger.verbose(id + StringResolver.resolve("") + prefs.get(key));
                    }
                }
                AppLogger.verbose(StringResolver.resolve("") + timing);
                // By this point the map holds the timing plus every prefixed preference found in
                // the store.
                EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
            }
            // Removal runs whether or not the timing passed the limit, so a timing that is over
            // the limit still ends with this key removed and is not reported later.
            PrefsStore.remove(StringResolver.resolve(""));
        }
    }

    /**
     * Same flow as reportTiming, but the limit comes from SdkConfig.readPrimaryTimeout(); it is
     * package-private, so only code in this package can call it.
     */
    static void reportTimingAlt(Context context, long timing) {
        if (context == null) {
            return;
        }

        AppLogger.verbose(StringResolver.resolve(""));

        boolean containsKey = PrefsStore.hasKey(StringResolver.resolve(""));
        if (containsKey) {
            AppLogger.verbose(
                    StringResolver.resolve("") + timing);
            if (timing < SdkConfig.readPrimaryTimeout()) {
                Map<String, String> eventMessage = new HashMap<>();
                eventMessage.put(StringResolver.resolve(""), String.valueOf(timing));

                Map<String, String> prefs = PrefsStore.getAll();
                for (String key : prefs.keySet()) {
                    if (key.startsWith(StringResolver.resolve(""))) {
                        String id = key.substring(StringResolver.resolve("").length());
                        eventMessage.put(id, (String) prefs.get(key));
                        AppLogger.verbose(id + StringResolver.resolve("") + prefs.get(key));
                    }
                }
                AppLogger.verbose(StringResolver.resolve("") + timing);
                EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
            }
            PrefsStore.remove(StringResolver.resolve(""));
        }
    }

    /**
     * The second null test inside the lock stops a thread that lost the race from replacing the
     * object that another thread has just made.
     */
    private static void createInstance() {
        synchronized (EventReporter.class) {
            if (instance == null) {
                instance = new EventReporter();
            }
        }
    }


    /**
     * Makes sure the shared instance exists, then, only when SdkConfig.networkCheckEnabled is set,
     * asks a class found by name for a string and passes a non-empty result to setReflectivePair.
     */
    static void initReflectively(Context context) {
        // This unlocked test only avoids the call; createInstance repeats the test under the lock.
        if (instance == null) {
            createInstance();
        }

        if (SdkConfig.networkCheckEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            String errorContent = null;
            try {
                Class<?> configClass = Class.forName(StringResolver.resolve(""));
                Method getInstanceMethod = configClass.getMethod(StringResolver.resolve(""));
                // invoke with a null receiver works only for a static method; a non-static one
                // throws NullPointerException, which the catch below handles.
                Object config = getInstanceMethod.invoke(null);

                Method getValueMethod = configClass.getMethod(StringResolver.resolve(""), Context.class);
                // The cast throws ClassCastException if the method returns something other than a
                // String, and that exception is caught too.
                String value = (String) getValueMethod.invoke(config, context);
                if (!TextUtils.isEmpty(value)) {
                    AppLogger.debug(StringResolver.resolve("")
                            + value);
                    // Stores the value under a resolved key; setReflectivePair applies its own
                    // SdkConfig.verboseEnabled gate, so with that flag off nothing is stored.
                    setReflectivePair(context, StringResolver.resolve(""), value);
                }
            } catch (Exception e) {
                errorContent = String.valueOf(e);
            } catch (Error e) {
                errorContent = String.valueOf(e);
            }
            // errorContent stays null on success, so only a failure is logged; String.valueOf
            // gives the throwable's class name followed by its message.
            if (!TextUtils.isEmpty(errorContent)) {
                AppLogger.verbose(StringResolver.resolve("") + errorContent);
            }
        }
    }

    /**
     * Gated by SdkConfig.verboseEnabled rather than networkCheckEnabled. It gets an object from a
     * static method that takes the Context, then calls a two-string method on it with key and
     * value. Any Exception or Error from lookup or invocation is logged at verbose level and not
     * rethrown.
     */
    public static void setReflectivePair(Context context, String key, String value) {
        if (!SdkConfig.verboseEnabled) {
            return;
        }
        AppLogger.debug(
                StringResolver.resolve("") + key +
                        StringResolver.resolve("") + value);
        String errorContent = null;
        try {
            Class<?> configClass = Class.forName(StringResolver.resolve(""));
            Method instanceMethod = configClass.getMethod(StringResolver.resolve(""), Context.class);
            Object config = instanceMethod.invoke(null, context);
            Method putValueMethod = configClass.getMethod(StringResolver.resolve(""), String.class, String.class);
            putValueMethod.invoke(config, key, value);
        } catch (Exception e) {
            errorContent = String.valueOf(e);
        } catch (Error e) {
            errorContent = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(errorContent)) {
            AppLogger.verbose(StringResolver.resolve("") + errorContent);
        }
    }

    /**
     * Gets an object through a static method that takes the Context and passes value to a
     * one-string method on it; a null or empty value skips the reflective call and only logs a
     * warning.
     */
    public static void setReflectiveValue(Context context, String value) {
        if (!SdkConfig.verboseEnabled) {
            return;
        }
        AppLogger.debug(
                StringResolver.resolve("") + value);
        if (!TextUtils.isEmpty(value)) {
            String errorContent = null;
            try {
                Class<?> configClass = Class.forName(StringResolver.resolve(""));
                Method getInstanceMethod = configClass.getMethod(StringResolver.resolve(""), Context.class);
                Object config = getInstanceMethod.invoke(null, context);
                Method setValueMethod = configClass.getMethod(StringResolver.resolve(""), String.class);
                setValueMethod.invoke(config, value);
            } catch (ClassNotFoundException e) {
                errorContent = String.valueOf(e);
            } catch (NoSuchMethodException e) {
                errorContent = String.valueOf(e);
            } catch (IllegalAccessException e) {
                errorContent = String.valueOf(e);
            } catch (InvocationTargetException e) {
                errorContent = String.valueOf(e);
            }
            if (!TextUtils.isEmpty(errorContent)) {
                AppLogger.verbose(StringResolver.resolve("") + errorContent);
            }
        } else {
            AppLogger.warn(StringResolver.resolve(""));
        }
    }

    /**
     * Gated by SdkConfig.networkCheckEnabled; gets an object from a static no-argument method and
     * hands message to a one-string method, logging any Exception or Error instead of throwing it.
     */
    public static void logReflective(String message) {
        if (!SdkConfig.networkCheckEnabled) {
            return;
        }
        AppLogger.debug(StringResolver.resolve("") + message);
        String errorContent = null;
        try {
            Class<?> configClass = Class.forName(StringResolver.resolve(""));
            Method getInstanceMethod = configClass.getMethod(StringResolver.resolve(""));
            Object config = getInstanceMethod.invoke(null);
            Method logMethod = configClass.getMethod(StringResolver.resolve(""), String.class);
            logMethod.invoke(config, message);
        } catch (Exception e) {
            errorContent = String.valueOf(e);
        } catch (Error e) {
            errorContent = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(errorContent)) {
            AppLogger.verbose(StringResolver.resolve("") + errorContent);
        }
    }

    /**
     * When SdkConfig.debugEnabled is set, only a debug line is written and nothing is dispatched;
     * every send method in this class opens with this same gate.
     */
    public static void sendStartEvent(Context context) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        // The event carries no parameter map; null is passed on as is.
        Map<String, String> eventMessage = null;
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * Dispatches an event with no parameters, then stores Boolean.TRUE in PrefsStore under a
     * resolved key; the flag is written only after dispatchEvent returns, so an exception thrown
     * there leaves it unset.
     */
    public static void sendStopEvent(Context context) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = null;
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
        PrefsStore.put(StringResolver.resolve(""), Boolean.TRUE);
    }


    /**
     * prefix is added only when it is non-empty, so a null or empty prefix still sends the event,
     * with an empty map.
     */
    public static void sendEvent(Context context, String prefix) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        if (!TextUtils.isEmpty(prefix)) {
            eventMessage.put(StringResolver.resolve(""), prefix);
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }


    /**
     * Both ids are put even when they are null or empty, because HashMap accepts null values.
     * After dispatch, a flag is stored in PrefsStore only when buildingId equals a resolved
     * constant; equals is called on the constant, so a null buildingId compares false instead of
     * throwing.
     */
    public static void sendPairEvent(Context context, String buildingId, String userId) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        eventMessage.put(StringResolver.resolve(""), buildingId);
        eventMessage.put(StringResolver.resolve(""), userId);
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
        if (StringResolver.resolve("").equals(buildingId)) {
            PrefsStore.put(StringResolver.resolve(""), Boolean.TRUE);
        }
    }

    /**
     * A non-empty eventName becomes a parameter value, while the event name given to dispatchEvent
     * is a resolved constant.
     */
    public static void sendLabelEvent(Context context, String eventName) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        if (!TextUtils.isEmpty(eventName)) {
            eventMessage.put(StringResolver.resolve(""), eventName);
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * Sends one fixed resolved pair plus firstData, which is put even when it is null.
     */
    public static void sendValueEvent(Context context, String firstData) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        eventMessage.put(StringResolver.resolve(""), StringResolver.resolve(""));
        eventMessage.put(StringResolver.resolve(""), firstData);
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * id is put without a check. info is added only when non-empty, and text longer than 100
     * characters is cut to its first 99, so 150 characters become 99 while exactly 100 are sent
     * whole.
     */
    public static void sendTaggedEvent(Context context, String id, String info) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        eventMessage.put(StringResolver.resolve(""), id);
        eventMessage.put(StringResolver.resolve(""), StringResolver.resolve(""));
        // Long values are cut before sending
        if (!TextUtils.isEmpty(info)) {
            if (info.length() > 100) {
                eventMessage.put(StringResolver.resolve(""), info.substring(0, 99));
            } else {
                eventMessage.put(StringResolver.resolve(""), info);
            }
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * whichId is put as given, null included, next to one fixed resolved pair.
     */
    public static void sendNamedEvent(Context context, String whichId) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        eventMessage.put(StringResolver.resolve(""), whichId);
        eventMessage.put(StringResolver.resolve(""), StringResolver.resolve(""));
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * Same steps as sendTaggedEvent: input is put unchecked, one fixed pair is added, and info is
     * cut to 99 characters when it is over 100.
     */
    public static void sendTaggedEventTrimmed(Context context, String input, String info) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        eventMessage.put(StringResolver.resolve(""), input);
        eventMessage.put(StringResolver.resolve(""), StringResolver.resolve(""));
        if (!TextUtils.isEmpty(info)) {
            if (info.length() > 100) {
                eventMessage.put(StringResolver.resolve(""), info.substring(0, 99));
            } else {
                eventMessage.put(StringResolver.resolve(""), info);
            }
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * The map carries only a single fixed resolved pair.
     */
    public static void sendBareEvent(Context context) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        eventMessage.put(StringResolver.resolve(""), StringResolver.resolve(""));
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * A fixed pair is always present; orderId gets the same length cut, so an id of 101 characters
     * is sent as its first 99.
     */
    public static void sendTrimmedEvent(Context context, String orderId) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        eventMessage.put(StringResolver.resolve(""), StringResolver.resolve(""));
        if (!TextUtils.isEmpty(orderId)) {
            if (orderId.length() > 100) {
                eventMessage.put(StringResolver.resolve(""), orderId.substring(0, 99));
            } else {
                eventMessage.put(StringResolver.resolve(""), orderId);
            }
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * Each field is added only when non-empty; name passes through ConfigKeys.lookupAltKey and
     * label through ConfigKeys.lookupKey before it is stored, while the other fields are stored as
     * given.
     */
    public static void sendProductEvent(Context context, String id, String name, String count, String label,
                                        String articleNum, String productName) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            eventMessage.put(StringResolver.resolve(""), id);
        }
        if (!TextUtils.isEmpty(name)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupAltKey(name));
        }
        if (!TextUtils.isEmpty(count)) {
            eventMessage.put(StringResolver.resolve(""), count);
        }
        if (!TextUtils.isEmpty(articleNum)) {
            eventMessage.put(StringResolver.resolve(""), articleNum);
        }
        if (!TextUtils.isEmpty(label)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupKey(label));
        }
        if (!TextUtils.isEmpty(productName)) {
            eventMessage.put(StringResolver.resolve(""), productName);
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * Builds the map with the same field rules as sendProductEvent, then dispatches it under a
     * resolved event name.
     */
    public static void sendAdLoadedEvent(
            Context context, String id, String name, String count, String label,
            String articleNum, String productName) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            eventMessage.put(StringResolver.resolve(""), id);
        }
        if (!TextUtils.isEmpty(name)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupAltKey(name));
        }
        if (!TextUtils.isEmpty(count)) {
            eventMessage.put(StringResolver.resolve(""), count);
        }
        if (!TextUtils.isEmpty(articleNum)) {
            eventMessage.put(StringResolver.resolve(""), articleNum);
        }
        if (!TextUtils.isEmpty(label)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupKey(label));
        }
        if (!TextUtils.isEmpty(productName)) {
            eventMessage.put(StringResolver.resolve(""), productName);
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * Same field rules again: empty fields are skipped, and name and label are mapped through
     * ConfigKeys before dispatch.
     */
    public static void sendAdCallShowEvent(Context context,
                                         String id,
                                         String name,
                                         String count,
                                         String label,
                                         String articleNum,
                                         String productName) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            eventMessage.put(StringResolver.resolve(""), id);
        }
        if (!TextUtils.isEmpty(name)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupAltKey(name));
        }
        if (!TextUtils.isEmpty(count)) {
            eventMessage.put(StringResolver.resolve(""), count);
        }
        if (!TextUtils.isEmpty(articleNum)) {
            eventMessage.put(StringResolver.resolve(""), articleNum);
        }
        if (!TextUtils.isEmpty(label)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupKey(label));
        }
        if (!TextUtils.isEmpty(productName)) {
            eventMessage.put(StringResolver.resolve(""), productName);
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * Adds the six product fields under the usual rules, then up to six extras, each only when
     * non-empty. The order of the puts does not matter to a HashMap, except that a later put wins
     * if two resolved keys are equal.
     */
    public static void sendFullEvent(
            Context context, String id, String name, String count, String label,
            String articleNum, String productName,
            String firstExtra, String secondExtra, String thirdExtra,
            String fourthExtra, String fifthExtra, String sixthExtra) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        if (!TextUtils.isEmpty(articleNum)) {
            eventMessage.put(StringResolver.resolve(""), articleNum);
        }
        if (!TextUtils.isEmpty(name)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupAltKey(name));
        }
        if (!TextUtils.isEmpty(count)) {
            eventMessage.put(StringResolver.resolve(""), count);
        }
        if (!TextUtils.isEmpty(label)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupKey(label));
        }
        if (!TextUtils.isEmpty(id)) {
            eventMessage.put(StringResolver.resolve(""), id);
        }
        if (!TextUtils.isEmpty(productName)) {
            eventMessage.put(StringResolver.resolve(""), productName);
        }
        if (!TextUtils.isEmpty(firstExtra)) {
            eventMessage.put(StringResolver.resolve(""), firstExtra);
        }
        if (!TextUtils.isEmpty(secondExtra)) {
            eventMessage.put(StringResolver.resolve(""), secondExtra);
        }
        if (!TextUtils.isEmpty(thirdExtra)) {
            eventMessage.put(StringResolver.resolve(""), thirdExtra);
        }
        if (!TextUtils.isEmpty(fourthExtra)) {
            eventMessage.put(StringResolver.resolve(""), fourthExtra);
        }
        if (!TextUtils.isEmpty(fifthExtra)) {
            eventMessage.put(StringResolver.resolve(""), fifthExtra);
        }
        if (!TextUtils.isEmpty(sixthExtra)) {
            eventMessage.put(StringResolver.resolve(""), sixthExtra);
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * Puts the same fields in a different order from sendProductEvent; with distinct keys the
     * resulting map is identical.
     */
    public static void sendAdShownEvent(Context context,
                                         String id,
                                         String name,
                                         String count,
                                         String label,
                                         String articleNum,
                                         String productName) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        if (!TextUtils.isEmpty(articleNum)) {
            eventMessage.put(StringResolver.resolve(""), articleNum);
        }
        if (!TextUtils.isEmpty(name)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupAltKey(name));
        }
        if (!TextUtils.isEmpty(count)) {
            eventMessage.put(StringResolver.resolve(""), count);
        }
        if (!TextUtils.isEmpty(label)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupKey(label));
        }
        if (!TextUtils.isEmpty(id)) {
            eventMessage.put(StringResolver.resolve(""), id);
        }
        if (!TextUtils.isEmpty(productName)) {
            eventMessage.put(StringResolver.resolve(""), productName);
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * Same skip-empty and ConfigKeys mapping rules as the other ad events, dispatched under a
     * resolved event name.
     */
    public static void sendAdClickedEvent(Context context, String id, String name, String count, String label,
                                         String articleNum, String productName) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            eventMessage.put(StringResolver.resolve(""), id);
        }
        if (!TextUtils.isEmpty(name)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupAltKey(name));
        }
        if (!TextUtils.isEmpty(count)) {
            eventMessage.put(StringResolver.resolve(""), count);
        }
        if (!TextUtils.isEmpty(articleNum)) {
            eventMessage.put(StringResolver.resolve(""), articleNum);
        }
        if (!TextUtils.isEmpty(label)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupKey(label));
        }
        if (!TextUtils.isEmpty(productName)) {
            eventMessage.put(StringResolver.resolve(""), productName);
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * Again skips empty fields and maps name and label through ConfigKeys before dispatch.
     */
    public static void sendAdClosedEvent(
            Context context,
            String id,
            String name,
            String count,
            String label,
            String articleNum,
            String productName) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            eventMessage.put(StringResolver.resolve(""), id);
        }
        if (!TextUtils.isEmpty(name)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupAltKey(name));
        }
        if (!TextUtils.isEmpty(count)) {
            eventMessage.put(StringResolver.resolve(""), count);
        }
        if (!TextUtils.isEmpty(articleNum)) {
            eventMessage.put(StringResolver.resolve(""), articleNum);
        }
        if (!TextUtils.isEmpty(label)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupKey(label));
        }
        if (!TextUtils.isEmpty(productName)) {
            eventMessage.put(StringResolver.resolve(""), productName);
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * The parameters are named differently here: labelStr goes through ConfigKeys.lookupAltKey and
     * description through ConfigKeys.lookupKey, while name, refNum, categoryCode and productName
     * are stored as given when non-empty.
     */
    public static void sendAdRewardedEvent(
            Context context, String name, String labelStr, String refNum, String description,
            String categoryCode, String productName) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            eventMessage.put(StringResolver.resolve(""), name);
        }
        if (!TextUtils.isEmpty(labelStr)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupAltKey(labelStr));
        }
        if (!TextUtils.isEmpty(refNum)) {
            eventMessage.put(StringResolver.resolve(""), refNum);
        }
        if (!TextUtils.isEmpty(categoryCode)) {
            eventMessage.put(StringResolver.resolve(""), categoryCode);
        }
        if (!TextUtils.isEmpty(description)) {
            eventMessage.put(StringResolver.resolve(""), ConfigKeys.lookupKey(description));
        }
        if (!TextUtils.isEmpty(productName)) {
            eventMessage.put(StringResolver.resolve(""), productName);
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * prefix and time are added when non-empty; info and data each get the 100-character check, so
     * a value of 250 characters is sent as its first 99.
     */
    public static void sendDetailedEvent(Context context, String prefix, String time, String info, String data) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }
        Map<String, String> eventMessage = new HashMap<>();
        if (!TextUtils.isEmpty(prefix)) {
            eventMessage.put(StringResolver.resolve(""), prefix);
        }
        if (!TextUtils.isEmpty(time)) {
            eventMessage.put(StringResolver.resolve(""), time);
        }
        if (!TextUtils.isEmpty(info)) {
            if (info.length() > 100) {
                eventMessage.put(StringResolver.resolve(""), info.substring(0, 99));
            } else {
                eventMessage.put(StringResolver.resolve(""), info);
            }
        }
        if (!TextUtils.isEmpty(data)) {
            if (data.length() > 100) {
                eventMessage.put(StringResolver.resolve(""), data.substring(0, 99));
            } else {
                eventMessage.put(StringResolver.resolve(""), data);
            }
        }
        EventDispatcher.dispatchEvent(context, StringResolver.resolve(""), eventMessage);
    }

    /**
     * Unlike the other senders, the caller names the event and supplies the map, which is passed
     * on unchanged and may be null; after the debug gate, a null or empty eventType drops the call
     * silently.
     */
    public static void sendMappedEvent(Context context, String eventType, Map<String, String> eventData) {
        if (SdkConfig.debugEnabled) {
            AppLogger.debug(StringResolver.resolve(""));
            return;
        }

        if (TextUtils.isEmpty(eventType)) {
            return;
        }

        EventDispatcher.dispatchEvent(context, eventType, eventData);
    }

    /**
     * Writes into the caller's map instead of building a new one, storing each non-empty value
     * under a resolved name. target must be non-null unless all three values are empty, in which
     * case the map is not touched.
     */
    public static void putCommonParams(Map<String, String> target, String key1, String key2, String key3) {
        if (!TextUtils.isEmpty(key1)) {
            target.put(StringResolver.resolve(""), key1);
        }
        if (!TextUtils.isEmpty(key2)) {
            target.put(StringResolver.resolve(""), key2);
        }
        if (!TextUtils.isEmpty(key3)) {
            target.put(StringResolver.resolve(""), key3);
        }
    }
}
