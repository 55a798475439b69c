/*
 * Keeps a configured number of ready ads cached for one ad unit. Each load pass counts ready
 * adapters under the priority names and the line items, works out how many more are needed and how
 * many may start in parallel, and reports cache changes to the tracker. It then runs header
 * bidding for bidding line items and starts loads in line item order. Per line item error and
 * freeze delays live in two maps that last across passes: a loaded ad or a bid response resets
 * them, and failures grow them.
 */
package com.tornerel.ads.core.internal.loader;

import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.CLConfig;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.adapter.AdAdapter;
import com.tornerel.ads.core.internal.adapter.AdErrorHelper;
import com.tornerel.ads.core.internal.config.model.AdUnit;
import com.tornerel.ads.core.internal.config.model.LineItem;
import com.tornerel.ads.core.internal.utils.NetworkUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CacheLoader<T extends AdAdapter> extends BaseLoader<T> {
    private CLConfig config;
    private int cacheCount;
    private int parallelCount;
    private int lastCacheCount = 0;
    private int lastNeedCount = 0;
    private Set<String> trackedCounts = new HashSet<>();
    /**
     * Per line item delays, keyed by line item id, copied onto each adapter's status before it
     * bids or loads.
     */
    private Map<String, Integer> errorTimes = new HashMap<>();
    private Map<String, Integer> freezeTimes = new HashMap<>();

    public CacheLoader(AdUnit adUnit, CLConfig config, LoadListener loadListener) {
        super(adUnit, loadListener);
        this.config = config;
        // A configured cache count of zero or less falls back to 1, so cacheCount starts at 1 or
        // more.
        this.cacheCount = this.config.getCacheCount() > 0 ? this.config.getCacheCount() : 1;
        updateParallelCount(cacheCount);
        LogUtil.d(tag, "CLConfig: " + config);
    }

    private void updateParallelCount(int needCount) {
        // Half the need, rounded up, with a floor of 1: need 5 gives (5+1)/2 = 3, need 1 gives 1,
        // and need 0 gives 0, which is raised to 1 below.
        parallelCount = (needCount + 1) / 2;
        if (parallelCount == 0) parallelCount = 1;
        LogUtil.d(tag, "ParallelCount: " + parallelCount);
    }

    @Override
    protected void load() {
        Context context = TorneRelAds.getDefault().getContext();
        // Without a network no counting or loading happens, and the pass only queues the next
        // message five seconds later.
        if (!NetworkUtil.isConnected(context)) {
            LogUtil.d(tag, "Network Error");
            scheduleTimeout();
            return;
        }

        // Seeds the delay maps only for ids seen for the first time, so backed-off values from
        // earlier failures are kept between passes and the lookups below find an entry for each
        // line item.
        for (LineItem lineItem : lineItems) {
            String id = lineItem.getId();
            if (!errorTimes.containsKey(id)) {
                errorTimes.put(id, config.getMinErrorTime());
            }
            if (!freezeTimes.containsKey(id)) {
                freezeTimes.put(id, config.getMinFreezeTime());
            }
        }
        AdAdapter adapter;
        int preReadyCount = 0;
        int readyCount = 0;
        List<String> priorityNames = getPriorityNames();
        if (priorityNames != null) {
            for (String priorityName : priorityNames) {
                adapter = adapters.get(priorityName);
                if (adapter != null && adapter.innerIsReady()) {
                    preReadyCount++;
                }
            }
        }

        for (LineItem lineItem : lineItems) {
            adapter = adapters.get(lineItem.getId());
            if (adapter != null && adapter.innerIsReady()) {
                readyCount++;
            }
        }
        int allReadyCount = preReadyCount + readyCount;
        LogUtil.d(tag, "All CacheCount: " + allReadyCount);
        // Example: cacheCount 4 with 1 priority-ready and 1 line-item-ready adapter gives need 2
        // and parallel (2+1)/2 = 1, so with one load already running canStartCount is 0; when more
        // are ready than wanted, the need is clamped to 0.
        int needCount = cacheCount - preReadyCount - readyCount;
        needCount = needCount < 0 ? 0 : needCount;
        LogUtil.d(tag, "Need CacheCount: " + needCount);
        updateParallelCount(needCount);
        int canStartCount = parallelCount - countRunning();
        LogUtil.d(tag, "CanStartCount: " + canStartCount);

        // A rise over the last pass reports each newly ready ad. A count above cacheCount also
        // reports one extra unit request, but only the first time that exact count is reached,
        // because trackedCounts remembers it.
        if (allReadyCount > lastCacheCount) {
            trackCachedUnits(allReadyCount - lastCacheCount);
            if (allReadyCount > cacheCount && !trackedCounts.contains(String.valueOf(allReadyCount))) {
                trackedCounts.add(String.valueOf(allReadyCount));
                TorneRelAdsTracker.getInstance().trackAdUnitRequest(adUnit);
            }
        }
        // A unit request is also reported when a positive need differs from the last pass's need
        // or when the ready count fell, so an unchanged need does not report again on every pass.
        boolean needReq = (needCount > 0 && needCount != lastNeedCount);
        if (needReq || allReadyCount < lastCacheCount) {
            TorneRelAdsTracker.getInstance().trackAdUnitRequest(adUnit);
        }
        lastCacheCount = allReadyCount;
        lastNeedCount = needCount;

        String id;
        // Header bidding runs for every bidding line item on each pass, outside the parallel limit
        // below, and each adapter gets its current error and freeze delays first.
        for (LineItem lineItem : lineItems) {
            if (lineItem.isHeaderBidding()) {
                prepare(lineItem);
                adapter = createAdapter(lineItem);
                if (adapter != null) {
                    id = lineItem.getId();
                    adapter.getStatus().setErrorTime(errorTimes.get(id));
                    adapter.getStatus().setFreezeTime(freezeTimes.get(id));
                    if (adapter.innerHeaderBidding()) {
                        LogUtil.d(tag, "isHeaderBidding, innerHeaderBidding: " + lineItem.getDescription());
                        TorneRelAdsTracker.getInstance().trackAdRequest(lineItem);
                    } else {
                        LogUtil.d(tag, "isHeaderBidding, can't HeaderBidding: " + lineItem.getDescription());
                    }
                } else {
                    LogUtil.d(tag, "isHeaderBidding, Create Adapter Failed, " + lineItem.getDescription());
                }
            }
        }

        int startCount = 0;
        for (LineItem lineItem : lineItems) {
            // preReadyCount also grows inside this loop when an already ready adapter is met, so
            // the loop stops once enough ads are ready or once canStartCount loads have started.
            if (preReadyCount >= cacheCount || startCount >= canStartCount) {
                break;
            }
            prepare(lineItem);
            adapter = createAdapter(lineItem);
            if (adapter != null) {
                id = lineItem.getId();
                adapter.getStatus().setErrorTime(errorTimes.get(id));
                adapter.getStatus().setFreezeTime(freezeTimes.get(id));
                if (adapter.innerIsReady()) {
                    preReadyCount++;
                    LogUtil.d(tag, "IsReady, " + lineItem.getDescription());
                } else if (adapter.innerLoadAd()) {
                    startCount++;
                    handler.sendEmptyMessageDelayed(4096, lineItem.getRequestTimeOut());
                    LogUtil.d(tag, "Start Load LineItem: " + lineItem.getDescription());
                    // The header bidding loop above already reported the request for bidding line
                    // items, so reporting it here would count it twice.
                    if (lineItem.isHeaderBidding()) {
                        LogUtil.d(tag, "is HeaderBidding, Don't Need trackAdRequest");
                    } else {
                        TorneRelAdsTracker.getInstance().trackAdRequest(lineItem);
                    }
                } else {
                    LogUtil.d(tag, "Cannot Load, " + lineItem.getDescription());
                }
            } else {
                LogUtil.d(tag, "Create Adapter Failed, " + lineItem.getDescription());
            }
        }

        // A pending line item is handled once, after this pass's loads, and then cleared so a
        // later pass does not handle it again.
        if (pendingLineItem != null) {
            handlePending(pendingLineItem);
            pendingLineItem = null;
        }
        // A pass that started loads leaves their request-timeout messages to bring the next pass.
        if (startCount == 0) {
            scheduleTimeout();
        }
    }

    /**
     * Removing every queued message 4096 before posting one with a 5000 ms delay leaves exactly
     * one such message queued, including any posted by load; nothing is queued when handler is
     * null.
     */
    private void scheduleTimeout() {
        if (handler != null) {
            handler.removeMessages(4096);
            handler.sendEmptyMessageDelayed(4096, 5000);
        }
    }

    @Override
    public void onHeaderBidding(String id, HeaderBiddingResponse response) {
        // A bid response counts as success for that line item's delays, so they go back to the
        // configured minimums.
        super.onHeaderBidding(id, response);
        resetDelays(id);
    }

    @Override
    public void onInnerLoadFailed(String id, AdError error) {
        // Internal failures back off the delays just like failures reported to the app, but they
        // do not notify the listener.
        super.onInnerLoadFailed(id, error);
        updateDelays(id, error);
    }

    @Override
    public void onLoaded(String id) {
        // After the superclass handles the load, the delays reset and the app listener, if set, is
        // told.
        super.onLoaded(id);
        resetDelays(id);
        if (listener != null) {
            listener.onLoaded(id);
        }
        LogUtil.d(tag, "Notify App Loaded");
    }

    @Override
    public void onLoadFailed(String id, AdError adError) {
        super.onLoadFailed(id, adError);
        updateDelays(id, adError);
        if (listener != null) {
            listener.onLoadFailed(id, adError);
        }
        LogUtil.d(tag, "Notify App Failed");
    }

    private void resetDelays(String id) {
        errorTimes.put(id, config.getMinErrorTime());
        freezeTimes.put(id, config.getMinFreezeTime());
    }

    // Backs off the freeze time for matching errors and the error time otherwise, resetting the other one.
    private void updateDelays(String id, AdError error) {
        // Example with delay factor 2 and max freeze 5000: a freeze time of 1000 grows to 2000,
        // then 4000, then 8000, which is capped to 5000; the cast to int drops any fraction.
        int newTime;
        if (AdErrorHelper.isNetworkError(error)) {
            newTime = (int) (freezeTimes.get(id) * config.getDelayFactor());
            newTime = newTime > config.getMaxFreezeTime() ? config.getMaxFreezeTime() : newTime;
            freezeTimes.put(id, newTime);
            errorTimes.put(id, config.getMinErrorTime());
        } else {
            newTime = (int) (errorTimes.get(id) * config.getDelayFactor());
            newTime = newTime > config.getMaxErrorTime() ? config.getMaxErrorTime() : newTime;
            errorTimes.put(id, newTime);
            freezeTimes.put(id, config.getMinFreezeTime());
        }
    }

    /**
     * A gain of 3 reports loaded, then request plus loaded twice, so each ready ad after the first
     * comes with its own request event.
     */
    private void trackCachedUnits(int readyGain) {
        for (int i = 0; i < readyGain; i++) {
            if (i == 0) {
                TorneRelAdsTracker.getInstance().trackAdUnitLoaded(adUnit);
            } else {
                TorneRelAdsTracker.getInstance().trackAdUnitRequest(adUnit);
                TorneRelAdsTracker.getInstance().trackAdUnitLoaded(adUnit);
            }
        }
    }
}
