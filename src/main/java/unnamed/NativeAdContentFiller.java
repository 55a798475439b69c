package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.AdUnitInfo;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdContentFiller {

    public Application application;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public final String tag = StringResolver.resolve("");
    public TrackerHolder pendingTracker;

    private static NativeAdContentFiller instance;

    private static final String reservedName = StringResolver.resolve("");
    private static final String hostClassName = StringResolver.resolve("");
    private static final String fieldTypeName = StringResolver.resolve("");
    private AdUnitHolder pendingAdUnit;
    public boolean enabled;
    private Activity currentActivity;

    private NativeAdContentFiller() {
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

            @Override public final void onActivityResumed(@NonNull Activity activity) {
                LogUtil.d(StringResolver.resolve(""), StringResolver.resolve("") + activity.getClass().getName());
                if (StringResolver.resolve("").equals(activity.getClass().getName())) {
                    currentActivity = activity;
                    fillFromActivityField();
                } else if (StringResolver.resolve("").equals(activity.getClass().getName())) {
                    currentActivity = activity;
                    if (currentActivity != null) {
                        try {
                            // 在当前窗口中查找标题文本
                            List<View> views = collectViews(currentActivity.getWindow().getDecorView());
                            for (View view : views) {
                                if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                                    if (view.getId() == getResourceId(currentActivity, titleIdName) ||
                                        view.getId() == getResourceId(currentActivity, subtitleIdName)) {
                                        String title = ((TextView) view).getText().toString();
                                        LogUtil.d(tag, StringResolver.resolve("") + title);
                                        if (!TextUtils.isEmpty(title)) {
                                            if (pendingTracker != null) {
                                                pendingTracker.trackerInfo.getAdContentInfo()
                                                                          .setTitle(title);
                                                pendingTracker.onTrackerReady(pendingTracker.trackerInfo);
                                                pendingTracker = null;
                                            }
                                            if (pendingAdUnit != null) {
                                                pendingAdUnit.adUnitInfo.getAdContentInfo()
                                                                        .setTitle(title);
                                                pendingAdUnit = null;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            flushPending();
                        }
                    }
                } else {
                    flushPending();
                }
            }

            @Override public void onActivityPaused(@NonNull Activity activity) {}

            @Override public void onActivityStopped(@NonNull Activity activity) {}

            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

            @Override public void onActivityDestroyed(@NonNull Activity activity) {
                if (StringResolver.resolve("").equals(activity.getClass().getName())) {
                    currentActivity = null;
                }
                if (StringResolver.resolve("").equals(activity.getClass().getName())) {
                    currentActivity = null;
                }
            }

            @Override public void onActivityStarted(@NonNull Activity activity) {}
        };

    }

    public static NativeAdContentFiller getInstance() {
        if (instance == null) {
            synchronized (NativeAdContentFiller.class) {
                if (instance == null) {
                    instance = new NativeAdContentFiller();
                }
            }
        }
        return instance;
    }

    public static boolean isToutiaoTracker(TrackerInfo trackerInfo) {
        return trackerInfo.getAdType() == 4 &&
               trackerInfo.getNetworkId() == Network.TOUTIAO.getNetworkId();
    }

    private List<View> collectViews(View view) {
        if (!(view instanceof ViewGroup)) {
            // 如果当前view不是一个viewGroup那么调用到递归的基线条件
            // 新建一个集合装入当前view
            ArrayList<View> viewArrayList = new ArrayList<>();
            viewArrayList.add(view);
            return viewArrayList;
        } else {
            // 当前view为一个viewGroup按照分别的处理逻辑
            ArrayList<View> viewArrayList = new ArrayList<>();
            ViewGroup viewGroup = (ViewGroup) view;
            //遍历ViewGroup中的所以view
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                //获取第i个的view
                View childView = viewGroup.getChildAt(i);
                //新建一个临时的存贮结果
                ArrayList<View> temp = new ArrayList<>();
                //此时当前的view也要装入集合，所以这里就单独add进去，而children添加需要分开处理
                temp.add(view);
                //处理完当前的view，处理他的孩子，此时直接在递归调用此函数，传入当前child
                temp.addAll(collectViews(childView));
                viewArrayList.addAll(temp);
            }
            return viewArrayList;
        }
    }

    private static int getResourceId(Context context, String resourceName) {
        return context.getResources()
                      .getIdentifier(resourceName, StringResolver.resolve(""), context.getPackageName());
    }

    public final void fillFromActivityField() {
        try {
            Class clazz = Class.forName(NativeAdContentFiller.hostClassName);
            if (clazz != null) {
                Field field = null;
                if (currentActivity != null) {
                    Field[] fields = currentActivity.getClass().getDeclaredFields();
                    int length = fields.length;

                    // 遍历处理当前activity中每一个成员变量
                    for (int i = 0; i < length; i++) {
                        Field f = fields[i];
                        if (f.getType().getName().equals(fieldTypeName)) {
                            field = f;
                            break;
                        }
                    }
                }

                if (field == null) {
                    return;
                }
                field.setAccessible(true);
                Object object = field.get(currentActivity);
                if (object == null) {
                    LogUtil.d(tag, StringResolver.resolve(""));
                    return;
                }

                if (pendingTracker != null) {
                    fillAdContent(object, pendingTracker.trackerInfo.getAdContentInfo());
                    pendingTracker.onTrackerReady(pendingTracker.trackerInfo);
                    pendingTracker = null;
                }

                if (pendingAdUnit != null) {
                    fillAdContent(object, pendingAdUnit.adUnitInfo.getAdContentInfo());
                    pendingAdUnit = null;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            flushPending();
        } catch (IllegalAccessException e) {
            flushPending();
        }
    }

    private void flushPending() {
        if (pendingTracker != null) {
            pendingTracker.onTrackerReady(pendingTracker.trackerInfo);
            pendingTracker = null;
        }
        if (pendingAdUnit != null) {
            pendingAdUnit = null;
        }
    }

    private void fillAdContent(Object object, AdContentInfo contentInfo) {
        LogUtil.d(tag, StringResolver.resolve("") + object.getClass().getSuperclass().getName());
        try {
            Method method = object.getClass().getSuperclass().getDeclaredMethod(StringResolver.resolve(""));
            if (method != null) {
                method.setAccessible(true);
                Object obj = method.invoke(object);
                if (obj instanceof JSONObject) {
                    JSONObject mpObj = (JSONObject) obj;
                    String title = mpObj.optString(StringResolver.resolve(""));
                    String description = mpObj.optString(StringResolver.resolve(""));
                    String appName = mpObj.optString(StringResolver.resolve(""));
                    String callToAction = mpObj.optString(StringResolver.resolve(""));
                    String iconUrl = mpObj.optString(StringResolver.resolve(""));
                    // 取第一张图片的地址
                    JSONArray imageUrls = mpObj.optJSONArray(StringResolver.resolve(""));
                    if (imageUrls != null && imageUrls.length() > 0) {
                        JSONObject imageObj = imageUrls.optJSONObject(0);
                        if (imageObj != null) {
                            String imageUrl = imageObj.optString(StringResolver.resolve(""));
                            contentInfo.setImageUrl(imageUrl);
                        }
                    }
                    /**
                     * 广告内容的类型：
                     * 2：小图
                     * 3：大图
                     * 4：组图
                     * 5：视频
                     * 16：竖版
                     */
                    int imageMode = mpObj.optInt(StringResolver.resolve(""));
                    AdContentInfo.ContentType contentType = toContentType(imageMode);
                    // 4 视为应用类广告
                    int imageSource = mpObj.optInt(StringResolver.resolve(""));
                    AdContentInfo.IsApp isApp = toIsApp(imageSource);
                    String rating = mpObj.optString(StringResolver.resolve(""));

                    contentInfo.setTitle(title);

                    contentInfo.setBody(description);
                    contentInfo.setAdvertiser(appName);
                    contentInfo.setCallToAction(callToAction);
                    contentInfo.setIconUrl(iconUrl);

                    contentInfo.setContentType(contentType);
                    contentInfo.setIsApp(isApp);
                    contentInfo.setRating(rating);
                    // 点击行为的信息覆盖标题、点击地址、包名和评分
                    JSONObject clickActionObj = mpObj.optJSONObject(StringResolver.resolve(""));
                    if (clickActionObj != null) {
                        String webTitle = clickActionObj.optString(StringResolver.resolve(""));
                        String clickUrl = clickActionObj.optString(StringResolver.resolve(""));
                        String pkgName = clickActionObj.optString(StringResolver.resolve(""));
                        String clickRating = clickActionObj.optString(StringResolver.resolve(""));


                        if (!TextUtils.isEmpty(webTitle)) {
                            contentInfo.setTitle(webTitle);
                        }
                        contentInfo.setClickUrl(clickUrl);
                        contentInfo.setPkgName(pkgName);
                        if (!TextUtils.isEmpty(clickRating)) {
                            contentInfo.setRating(clickRating);
                        }
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    private static final String titleIdName = StringResolver.resolve("");
    private static final String subtitleIdName = StringResolver.resolve("");

    private static AdContentInfo.IsApp toIsApp(int imageSource) {
        if (imageSource == 4) {
            return AdContentInfo.IsApp.YES;
        } else {
            return AdContentInfo.IsApp.NO;
        }
    }

    private static AdContentInfo.ContentType toContentType(int imageMode) {
        switch (imageMode) {
            case 2:
                return AdContentInfo.ContentType.SMALL_IMAGE;
            case 3:
                return AdContentInfo.ContentType.LARGE_IMAGE;
            case 4:
                return AdContentInfo.ContentType.GROUP_IMAGE;
            case 5:
                return AdContentInfo.ContentType.VIDEO;
            case 16:
                return AdContentInfo.ContentType.SMALL_IMAGE_VERTICAL;
            default:
                return AdContentInfo.ContentType.UNKNOWN;
        }
    }

    public static abstract class TrackerHolder {

        public TrackerInfo trackerInfo;

        public TrackerHolder(TrackerInfo trackerInfo) {
            this.trackerInfo = trackerInfo;
        }

        public abstract void onTrackerReady(TrackerInfo trackerInfo);
    }

    public static abstract class AdUnitHolder {

        public AdUnitInfo adUnitInfo;
    }

}
