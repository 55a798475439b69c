/*
 * Keeps one feed-ad manager per ad unit id, each with a pool of holders still loading and a pool
 * of loaded ones, both capped at one by default. obtainAd hands back a ready holder, reuses a
 * recent pending load, or starts a new FeedList request. The holder's load callback then moves it
 * from the loading pool to the ready pool and notifies the caller. showAd takes the first ready
 * holder out of the pool and puts its feed view into a container, while FeedAdHolder listens to
 * its own request and records network, app flag and analytics events.
 */
package unnamed;

import drink.water.keep.health.R;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedList;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.mediation.networkconfig.TikTokExpressFeedListConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class FeedAdManager {
    private String adUnitId;
    private long lastLoadTime;
    /**
     * Holders whose load delivered feeds; showAd consumes index 0.
     */
    private ArrayList<FeedAdHolder> readyAds = new ArrayList<>();
    /**
     * Holders whose request is in flight. An entry leaves when it loads, when it fails, or when
     * obtainAd finds it older than loadTimeoutMillis.
     */
    private ArrayList<FeedAdHolder> loadingAds = new ArrayList<>();
    /**
     * These are static, so the caps and the timeout apply to every manager instance.
     */
    public static int maxReadyCount = 1;
    public static int maxLoadingCount = 1;
    /**
     * 30 000 ms; a pending load older than this is dropped and replaced.
     */
    public static int loadTimeoutMillis = 30 * 1000;
    /**
     * Keyed by ad unit id; a new id creates a manager and keeps it for the life of the process.
     */
    private static HashMap<String, FeedAdManager> instances = new HashMap<>();

    private FeedAdManager(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static FeedAdManager getInstance(String adUnitId) {
        FeedAdManager manager = instances.get(adUnitId);
        if (manager == null) {
            manager = new FeedAdManager(adUnitId);
            instances.put(adUnitId, manager);
        }
        return manager;
    }

    public final FeedAdHolder requestAd(Context context, ViewGroup parent,
                                        AdManager.AdPlacement adPlacement, AdReadyListener readyListener,
                                        NativeAdLayout customAdLayout) {
        // A null parent, or one not yet laid out, gives 0, so no width-sized request is made here.
        int widthPx = parent != null ? parent.getWidth() : 0;
        if (widthPx > 0) {
            obtainAd(context, AppUtils.pxToDp(context, widthPx), adPlacement, readyListener, customAdLayout);
        }
        return obtainAd(context, 0, adPlacement, readyListener, customAdLayout);
    }

    /**
     * Checks the pools in order. With the default caps, one ready holder is returned at once and
     * onReady fires. Otherwise a loading holder started 10 s ago (under 30 s) is returned as it
     * is, and one started 45 s ago is dropped and a fresh request begins.
     */
    public final FeedAdHolder obtainAd(Context context, int widthDp, AdManager.AdPlacement adPlacement,
                                       final AdReadyListener readyListener, NativeAdLayout customAdLayout) {
        // The ready holder stays in the pool here, since only showAd removes it, so repeated calls
        // return the same holder.
        if (readyAds.size() >= maxReadyCount) {
            if (readyListener != null) {
                readyListener.onReady();
            }
            return readyAds.get(0);
        }

        if (loadingAds.size() >= maxLoadingCount) {
            long elapsed = System.currentTimeMillis() - lastLoadTime;
            if (elapsed < loadTimeoutMillis) {
                final FeedAdHolder holder = loadingAds.get(0);
                // Replaces whatever load listener the pending holder had, so only the latest
                // caller's readyListener fires when it loads.
                holder.loadListener = new FeedAdHolder.FeedRequestListener() {
                    @Override
                    public void onFeedLoaded() {
                        loadingAds.remove(holder);
                        readyAds.add(holder);
                        if (readyListener != null) {
                            readyListener.onReady();
                        }
                    }

                    @Override
                    public void onFeedFailed() {
                        loadingAds.remove(holder);
                    }
                };
                return holder;
            } else {
                // Only the oldest entry is dropped; with maxLoadingCount at 1 that frees the
                // single slot.
                loadingAds.remove(0);
            }

        }
        final FeedAdHolder holder = new FeedAdHolder(adPlacement.label, adUnitId);
        // The holder joins the loading pool before loadAd, so its load or failure callback finds
        // it there to remove.
        loadingAds.add(holder);
        holder.loadListener = new FeedAdHolder.FeedRequestListener() {
            @Override
            public void onFeedLoaded() {
                loadingAds.remove(holder);
                readyAds.add(holder);
                if (readyListener != null) {
                    readyListener.onReady();
                }
            }

            @Override
            public void onFeedFailed() {
                loadingAds.remove(holder);
            }
        };

        FeedList feedList = new FeedList(context);
        feedList.setAdUnitId(adUnitId);
        feedList.setCount(1);
        // The express-size config is set only when a positive dp width is known.
        if (widthDp > 0) {
            NetworkConfigs.Builder builder = NetworkConfigs.Builder();
            TikTokExpressFeedListConfig config = TikTokExpressFeedListConfig.Builder().setExpressViewAcceptedSize(widthDp, 0).build();
            builder.addConfig(config);
            feedList.setNetworkConfigs(builder.build());
        }
        // Every native ad style uses the same custom layout.
        feedList.setNativeAdLayout(MultiStyleNativeAdLayout.Builder().
                setDefaultLayout(customAdLayout).
                setLargeImageLayout(customAdLayout).
                setGroupImageLayout(customAdLayout).
                setVideoLayout(customAdLayout).
                setSmallImageLayout(customAdLayout).
                build());
        holder.feedList = feedList;
        // The holder itself receives the load, show, click and failure callbacks for this
        // FeedList.
        holder.feedList.setAdListener(holder);
        holder.feedList.loadAd();
        AnalyticsHub.getInstance().trackAdEvent("ad_req", AdManager.AdType.FEEDLIST);
        // Stamped after the request starts; the timeout check in the next call measures from this
        // time.
        lastLoadTime = System.currentTimeMillis();
        return holder;
    }

    private boolean hasReadyAd() {
        // A ready holder counts as usable only while it still has at least one feed left.
        return readyAds.size() > 0 && readyAds.get(0).hasFeeds();
    }

    /**
     * Returns false without touching the pools when the container is null or the first ready
     * holder has no feeds. showListener.onDismissed is wired to the holder's onFeedShown, which
     * fires from onAdClicked.
     */
    public final boolean showAd(ViewGroup parentView, final AdDismissListener showListener) {
        if (parentView != null && hasReadyAd()) {
            FeedAdHolder holder = readyAds.remove(0);
            holder.showFeed(parentView, new FeedAdHolder.FeedShowListener() {
                @Override
                public void onFeedShown() {
                    if (showListener != null) {
                        showListener.onDismissed();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Wraps one FeedList request and its delivered feeds. networkId and isApp start as unknown and
     * are filled in by onAdLoaded.
     */
    public static final class FeedAdHolder implements FeedAdListener {
        public int networkId;
        private String placement;
        private String adUnitId;
        private List<Feed> feeds;
        private FeedList feedList;
        private FeedRequestListener loadListener;
        private FeedShowListener showListener;
        public AdContentInfo.IsApp isApp;

        private FeedAdHolder(String placement, String adUnitId) {
            this.networkId = Network.UNKNOWN.getNetworkId();
            this.isApp = AdContentInfo.IsApp.UNkNOWN;
            this.placement = placement;
            this.adUnitId = adUnitId;
        }

        public final boolean hasFeeds() {
            return feeds != null && feeds.size() > 0;
        }

        public final boolean showFeed(ViewGroup parentView, FeedShowListener listener) {
            // Each call consumes one feed; once none remain, hasFeeds turns false and the call
            // returns false.
            if (hasFeeds() && parentView != null) {
                this.showListener = listener;
                Feed feed = feeds.remove(0);
                // The container's old children are removed so that only this ad's view is shown.
                parentView.removeAllViews();
                parentView.addView(feed.getView());
                // Reporting is wrapped so that an error reading the ad's text views cannot stop
                // the ad from showing, and showFeed still returns true.
                try {
                    TextView textViewAd = parentView.findViewById(R.id.textview_adversiter);
                    String adversiter = null;
                    if (textViewAd != null) {
                        adversiter = textViewAd.getText().toString();
                    }
                    TextView textViewTitle = parentView.findViewById(R.id.textview_title);
                    String title = null;
                    if (textViewTitle != null) {
                        title = textViewTitle.getText().toString();
                    }
                    HashMap<String, String> eventValues = new HashMap<>();
                    // An empty or missing advertiser or title is sent as a fixed placeholder
                    // string instead.
                    eventValues.put("adversiter", StringUtils.isEmpty(adversiter) ? "未知" : adversiter);
                    eventValues.put("title", StringUtils.isEmpty(title) ? "未知" : title);
                    AnalyticsHub.getInstance().trackEventWithParams("fl_ad_show_report", eventValues);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onAdLoaded() {
            // networkId keeps its previous value when no ready line item is reported.
            ILineItem readyLineItem = feedList.getReadyLineItem();
            if (readyLineItem != null) {
                Network network = readyLineItem.getNetwork();
                networkId = network.getNetworkId();
            }
            // feeds is set before loadListener runs, so a holder moved to the ready pool already
            // has its feed. A load that delivers no feed counts as failed.
            feeds = feedList.getFeedList();
            if (loadListener != null) {
                if (hasFeeds()) {
                    loadListener.onFeedLoaded();
                } else {
                    loadListener.onFeedFailed();
                }
            }
            if (feeds.size() > 0) {
                try {
                    // Failures while reading the app flag are ignored, and isApp keeps its earlier
                    // value.
                    isApp = feeds.get(0).getFeedData().getIsApp();
                } catch (Exception e) {
                }
            }
            AnalyticsHub.getInstance().trackAdEvent("ad_loaded", AdManager.AdType.FEEDLIST);
        }

        @Override
        public void onAdShown(@Nullable Feed feed) {
            AnalyticsHub.getInstance().trackAdEvent("ad_shown", AdManager.AdType.FEEDLIST);
        }

        @Override
        public void onAdClicked(@Nullable Feed feed) {
            // A click triggers the show listener set by showFeed; onAdShown does not.
            if (showListener != null) {
                showListener.onFeedShown();
            }
            AnalyticsHub.getInstance().trackAdEvent("ad_clicked", AdManager.AdType.FEEDLIST);
        }

        @Override
        public void onAdClosed(@Nullable Feed feed) {
        }

        @Override
        public void onAdFailedToLoad(AdError error) {
            // The listener removes the failed holder from the loading pool, so it joins neither
            // pool.
            if (loadListener != null) {
                loadListener.onFeedFailed();
            }
            try {
                AnalyticsHub.getInstance().trackAdEvent("ad_load_failed", AdManager.AdType.FEEDLIST);
            } catch (Exception e) {
            }
        }

        /**
         * These are plain classes with empty methods, so callers override only the callbacks they
         * need.
         */
        public static class FeedRequestListener {
            public void onFeedLoaded() {
            }

            public void onFeedFailed() {
            }
        }

        public static class FeedShowListener {
            public void onFeedShown() {
            }
        }
    }

    public static class AdReadyListener {
        public void onReady() {
        }
    }

    public static class AdDismissListener {
        public void onDismissed() {
        }
    }
}
