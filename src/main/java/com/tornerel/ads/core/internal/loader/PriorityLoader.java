/*
 * Loads for one ad unit until a single ad is ready, trying line items in their listed order. A
 * pass first looks for a ready adapter under the priority names and reports the first one found.
 * Otherwise it starts up to maxParallel minus the running loads, skipping line items already
 * requested. Failures to create or start an adapter are recorded, so the all-failed checks before
 * and after the loop can end the pass with an error.
 */
package com.tornerel.ads.core.internal.loader;

import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.internal.adapter.AdAdapter;
import com.tornerel.ads.core.internal.config.model.AdUnit;
import com.tornerel.ads.core.internal.config.model.LineItem;
import com.tornerel.ads.core.internal.utils.NetworkUtil;

import java.util.List;

public class PriorityLoader<T extends AdAdapter> extends BaseLoader<T> {

    public PriorityLoader(AdUnit adUnit, LoadListener loadListener) {
        super(adUnit, loadListener);
    }

    @Override
    protected void load() {
        AdAdapter adapter;
        String id = null;
        int readyCount = 0;
        List<String> priorityNames = getPriorityNames();
        if (priorityNames != null) {
            for (String priorityName : priorityNames) {
                adapter = adapters.get(priorityName);
                if (adapter != null && adapter.innerIsReady()) {
                    // All ready priority adapters are counted, but only the first ready name is
                    // reported.
                    if (id == null) {
                        id = priorityName;
                    }
                    readyCount++;
                }
            }
        }
        if (readyCount > 0) {
            notifyLoaded(id);
            return;
        }
        if (isAllFailed()) {
            LogUtil.d(tag, "All Failed");
            notifyLoadFailed(AdError.INTERNAL_ERROR().innerMessage("All LineItem Failed"));
            return;
        }
        int startCount = 0;
        // Example: maxParallel 3 with 1 load running allows 2 new starts in this pass.
        int canStartCount = maxParallel - countRunning();
        for (LineItem lineItem : lineItems) {
            adapter = getAdapter(lineItem);
            if (adapter != null && adapter.innerIsReady()) {
                notifyLoaded(lineItem.getId());
                break;
            }
            Context context = TorneRelAds.getDefault().getContext();
            // Losing the network ends the pass with a network error only when nothing is running;
            // while loads are in flight, the loop goes on and may start more.
            if (!NetworkUtil.isConnected(context)) {
                LogUtil.d(tag, "Network Is Not Connected");
                if (countRunning() == 0) {
                    LogUtil.d(tag, "Load Failed");
                    notifyLoadFailed(AdError.NETWORK_ERROR());
                    return;
                }
            }
            if (startCount >= canStartCount) {
                break;
            }
            // Each line item starts at most once while requestedNames holds it, so later passes
            // move on to line items not yet tried.
            if (requestedNames.contains(lineItem.getId())) {
                continue;
            }
            requestedNames.add(lineItem.getId());
            prepare(lineItem);
            adapter = createAdapter(lineItem);
            if (adapter == null) {
                // A missing adapter goes through the normal failure path instead of being added to
                // failedNames directly.
                onLoadFailed(lineItem.getId(), AdError.INVALID_REQUEST().innerMessage("Failed To Create Adapter: " + lineItem.getNetwork()));
                continue;
            }
            if (!adapter.innerLoadAd()) {
                failedNames.add(lineItem.getId());
                continue;
            }
            started = true;
            startCount++;
            handler.sendEmptyMessageDelayed(4096, lineItem.getRequestTimeOut());
            LogUtil.d(tag, "Start Load LineItem: " + lineItem.getDescription());
            TorneRelAdsTracker.getInstance().trackAdRequest(lineItem);
            if (startCount >= canStartCount) {
                break;
            }
        }
        if (isAllFailed()) {
            LogUtil.d(tag, "All Failed");
            notifyLoadFailed(AdError.INTERNAL_ERROR().innerMessage("All LineItem Failed"));
            return;
        }
        // When every line item has been requested and started was never set, no load is left to
        // wait for, so the pass fails.
        if (requestedNames.size() == lineItems.size() && !started) {
            notifyLoadFailed(AdError.INTERNAL_ERROR().innerMessage("No LineItem Started"));
        }
    }
}
