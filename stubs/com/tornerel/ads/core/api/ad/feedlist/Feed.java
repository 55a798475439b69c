// Stand-in for the com.tornerel.ads SDK feed ad (SDK not served). Its view is inflated from the native-ad
// layout (or is a plain text view without one); the first attach reports shown, a click on the
// interactive area (the whole view without one) reports clicked.
package com.tornerel.ads.core.api.ad.feedlist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tornerel.ads.core.api.StandIn;
import com.tornerel.ads.core.api.ad.nativead.layout.InteractiveArea;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

public class Feed {
    private final FeedList feedList;
    private final TrackerInfo trackerInfo;
    private View view;
    private boolean shown;

    Feed(FeedList feedList, TrackerInfo trackerInfo) {
        this.feedList = feedList;
        this.trackerInfo = trackerInfo;
        AdContentInfo content = trackerInfo.getAdContentInfo();
        content.setTitle("推荐内容");
        content.setBody("点击查看详情");
        content.setCallToAction("查看详情");
        content.setAdvertiser("广告");
        content.setContentType(AdContentInfo.ContentType.UNKNOWN);
        content.setIsApp(AdContentInfo.IsApp.NO);
    }

    public FeedData getFeedData() {
        return new FeedData(trackerInfo.getAdContentInfo());
    }

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    private View createView() {
        AdContentInfo content = trackerInfo.getAdContentInfo();
        NativeAdLayout layout = feedList.nativeAdLayout == null ? null : feedList.nativeAdLayout.getDefaultLayout();
        View root;
        if (layout != null && layout.getLayoutId() != 0) {
            root = LayoutInflater.from(feedList.context).inflate(layout.getLayoutId(), null, false);
            setText(root, layout.getTitleId(), content.getTitle());
            setText(root, layout.getBodyId(), content.getBody());
            setText(root, layout.getCallToActionId(), content.getCallToAction());
        } else {
            TextView text = new TextView(feedList.context);
            text.setText(content.getTitle());
            root = text;
        }
        View.OnClickListener click = v -> {
            StandIn.report(StandIn.Event.CLICKED, trackerInfo);
            StandIn.post(() -> {
                if (feedList.adListener != null) {
                    feedList.adListener.onAdClicked(this);
                }
            }, 0);
        };
        InteractiveArea area = layout == null ? null : layout.getInteractiveArea();
        if (area == null) {
            root.setOnClickListener(click);
        } else {
            if (area.hasCallToAction()) {
                setClick(root, layout.getCallToActionId(), click);
            }
            if (area.hasMediaViewLayout()) {
                setClick(root, layout.getMediaViewLayoutId(), click);
            }
        }
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                StandIn.post(() -> {
                    StandIn.report(StandIn.Event.SHOWN, trackerInfo);
                    if (feedList.adListener != null) {
                        feedList.adListener.onAdShown(Feed.this);
                    }
                }, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return root;
    }

    private static void setText(View root, int id, String text) {
        View v = id == 0 ? null : root.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    private static void setClick(View root, int id, View.OnClickListener click) {
        View v = id == 0 ? null : root.findViewById(id);
        if (v != null) {
            v.setOnClickListener(click);
        }
    }
}
