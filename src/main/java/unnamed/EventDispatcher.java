package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventDispatcher {

    public static void setBlockList(List<String> blockList) {
        EventDispatcher.blockList = blockList;
    }

    //阻塞名单
    private static List<String> blockList = new ArrayList<>();

    public static void dispatchEvent(Context context, String eventName, Map<String, String> dataMap) {

        //在黑名单中不分发此事件
        if (blockList != null && blockList.contains(eventName)) {
            return;
        }

        //判断需不需要过滤此事件
        if (DisabledEvents.isDisabled(eventName)) {
            return;
        }

        try {
            if (!EventPropertyStore.isInitialized()) {
                EventPropertyStore.init(context);
            }
            Map<String, ?> extraParams = EventPropertyStore.getAll();
            if (extraParams != null && !extraParams.isEmpty()) {
                Iterator<? extends Map.Entry<String, ?>> iterator = extraParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, ?> next = iterator.next();
                    if (next != null && !TextUtils.isEmpty(next.getKey()) && next.getValue() != null) {
                        boolean containsKey = dataMap.containsKey(next.getKey());
                        if (!containsKey) {
                            AppLogger.debug(StringResolver.resolve("") + next.getKey() +
                                            StringResolver.resolve("") + next.getValue().toString());
                            dataMap.put(next.getKey(), next.getValue().toString());
                        }
                    }
                }
            }

        } catch (Exception ignore) {
        }

        // 实现1：反射调用
        dispatchViaReflectionMap(context, eventName, dataMap);

        // 实现2：反射调用静态方法
        dispatchViaStaticMethod(context, eventName, dataMap);
        // 实现3：反射调用
        dispatchViaInstanceBundle(context, eventName, dataMap);
        // 实现4：反射调用
        dispatchViaBundle(context, eventName, dataMap);
    }

    private static void dispatchViaReflectionMap(Context context, String eventName, Map<String, String> dataMap) {
        AppLogger.debug(StringResolver.resolve("") + eventName);
        Map<String, String> params = new HashMap<>();
        if (dataMap != null && !dataMap.isEmpty()) {
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    AppLogger.debug(entry.getKey() + StringResolver.resolve("") + entry.getValue());
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        String errorContent = null;
        try {
            Class<?> cls = Class.forName(StringResolver.resolve(""));
            Method m1 = cls.getMethod(StringResolver.resolve(""));
            Object o1 = m1.invoke(null);
            Method m2 = cls.getMethod(StringResolver.resolve(""), Context.class, String.class, Map.class);
            m2.invoke(o1, context, eventName, params);
        } catch (Exception ex) {
            errorContent = String.valueOf(ex);
        } catch (Error error) {
            errorContent = String.valueOf(error);
        }
        if (!TextUtils.isEmpty(errorContent)) {
            AppLogger.verbose(StringResolver.resolve("") + errorContent);
        }
    }

    private static void dispatchViaStaticMethod(Context context, String eventName, Map<String, String> dataMap) {
        AppLogger.debug(StringResolver.resolve("") + eventName);
        Map<String, String> params = new HashMap<>();
        if (dataMap != null && !dataMap.isEmpty()) {
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        String errorContent = null;
        try {
            Class<?> clazz = Class.forName(StringResolver.resolve(""));
            Method method = clazz.getDeclaredMethod(StringResolver.resolve(""), Context.class, String.class, Map.class);
            method.invoke(null, context, eventName, params);
        } catch (Exception ex) {
            errorContent = String.valueOf(ex);
        } catch (Error error) {
            errorContent = String.valueOf(error);
        }
        if (!TextUtils.isEmpty(errorContent)) {
            AppLogger.verbose(StringResolver.resolve("") + errorContent);
        }
    }

    private static void dispatchViaBundle(Context context, String eventName, Map<String, String> dataMap) {
        AppLogger.debug(StringResolver.resolve("") + eventName);
        Bundle bundle = new Bundle();
        if (dataMap != null && !dataMap.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = dataMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }
        }
        String errorContent = null;
        try {
            Class<?> cls = Class.forName(StringResolver.resolve(""));
            Method m1 = cls.getMethod(StringResolver.resolve(""), Context.class);
            Object o1 = m1.invoke(null, context);
            Method m2 = cls.getMethod(StringResolver.resolve(""), String.class, Bundle.class);
            m2.invoke(o1, eventName, bundle);
        } catch (Exception ex) {
            errorContent = String.valueOf(ex);
        } catch (Error error) {
            errorContent = String.valueOf(error);
        }
        if (!TextUtils.isEmpty(errorContent)) {
            AppLogger.verbose(StringResolver.resolve("") + errorContent);
        }
    }

    private static void dispatchViaInstanceBundle(Context context, String eventName, Map<String, String> dataMap) {
        AppLogger.debug(StringResolver.resolve("") + eventName);
        Object o1 = null;
        String errorContent = null;
        try {
            Class<?> cls = Class.forName(StringResolver.resolve(""));
            Method m1 = cls.getMethod(StringResolver.resolve(""), Context.class);
            o1 = m1.invoke(null, context);
        } catch (Exception ex) {
            errorContent = String.valueOf(ex);
        } catch (Error error) {
            errorContent = String.valueOf(error);
        }
        if (!TextUtils.isEmpty(errorContent)) {
            AppLogger.verbose(StringResolver.resolve("") + errorContent);
        }
        if (o1 == null) {
            return;
        }

        Bundle bundle = new Bundle();
        if (dataMap != null && !dataMap.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = dataMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                if (entry != null && !TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }
        }
        try {
            Class<?> cls1 = Class.forName(StringResolver.resolve(""));
            Method m1 = cls1.getMethod(StringResolver.resolve(""), String.class, Bundle.class);
            m1.invoke(o1, eventName, bundle);
        } catch (Exception ex) {
            errorContent = String.valueOf(ex);
        } catch (Error error) {
            errorContent = String.valueOf(error);
        }
        if (!TextUtils.isEmpty(errorContent)) {
            AppLogger.verbose(StringResolver.resolve("") + errorContent);
        }
    }

}
