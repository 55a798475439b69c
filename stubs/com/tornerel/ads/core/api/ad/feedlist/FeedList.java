// Stand-in for the com.tornerel.ads SDK feed (native) list ad (SDK not served). A load fills `count`
// feeds (or fails when StandIn.fill is false); callbacks are posted to the main looper and reported to
// the tracker.
package com.tornerel.ads.core.api.ad.feedlist;

import android.content.Context;

import com.tornerel.ads.core.api.StandIn;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TrackerInfo;

import java.util.ArrayList;
import java.util.List;

public class FeedList {
    final Context context;
    private String adUnitId;
    private int count = 1;
    private NetworkConfigs networkConfigs;
    MultiStyleNativeAdLayout nativeAdLayout;
    FeedAdListener adListener;
    private final List<Feed> feeds = new ArrayList<>();
    private ILineItem readyLineItem;
    private int loads;

    public FeedList(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
        this.networkConfigs = networkConfigs;
    }

    public void setNativeAdLayout(MultiStyleNativeAdLayout layout) {
        this.nativeAdLayout = layout;
    }

    public void setAdListener(FeedAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd() {
        final int load = ++loads;
        final TrackerInfo info = StandIn.trackerInfo(StandIn.TYPE_FEED_LIST, adUnitId);
        StandIn.report(StandIn.Event.REQUEST, info);
        final String error = adUnitId == null ? "ad unit id not set" : (StandIn.fill ? null : "no fill");
        StandIn.post(() -> {
            if (load != loads) {
                return;
            }
            if (error == null) {
                feeds.clear();
                for (int i = 0; i < count; i++) {
                    feeds.add(new Feed(this, StandIn.trackerInfo(StandIn.TYPE_FEED_LIST, adUnitId)));
                }
                readyLineItem = () -> Network.UNKNOWN;
                StandIn.report(StandIn.Event.LOADED, info);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else {
                StandIn.report(StandIn.Event.FAILED, info);
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new AdError(error));
                }
            }
        }, 0);
    }

    /** The line item that filled the last load; null before a load fills. */
    public ILineItem getReadyLineItem() {
        return readyLineItem;
    }

    /** A new list of the loaded feeds, which the caller may change. */
    public List<Feed> getFeedList() {
        return new ArrayList<>(feeds);
    }
}
