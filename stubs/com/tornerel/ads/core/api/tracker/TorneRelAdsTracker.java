// Stand-in for the com.tornerel.ads SDK tracker (SDK not served): keeps the registered listener (a new
// registration replaces the last one), to which the stand-in ads report each request, load, show,
// click, close and reward.
package com.tornerel.ads.core.api.tracker;

public final class TorneRelAdsTracker {
    private static final TorneRelAdsTracker INSTANCE = new TorneRelAdsTracker();
    private volatile TrackerListener listener;

    private TorneRelAdsTracker() {
    }

    public static TorneRelAdsTracker getInstance() {
        return INSTANCE;
    }

    public void registerListener(TrackerListener listener) {
        this.listener = listener;
    }

    public TrackerListener getListener() {
        return listener;
    }
}
