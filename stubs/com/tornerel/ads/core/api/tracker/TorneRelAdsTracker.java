// Stand-in for the com.tornerel.ads SDK tracker (SDK not served): keeps the registered listeners, to
// which the stand-in ads report each request, load, show, click, close and reward.
package com.tornerel.ads.core.api.tracker;

import java.util.ArrayList;
import java.util.List;

public final class TorneRelAdsTracker {
    private static final TorneRelAdsTracker INSTANCE = new TorneRelAdsTracker();
    private final List<TrackerListener> listeners = new ArrayList<>();

    private TorneRelAdsTracker() {
    }

    public static TorneRelAdsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(TrackerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized List<TrackerListener> getListeners() {
        return new ArrayList<>(listeners);
    }
}
