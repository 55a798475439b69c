// Stand-in for the com.tornerel.ads mediation SDK (not served by any registry): the shared part of the
// stand-in ads. Loads fill unless a test sets fill to false; every callback is posted to the main looper.
package com.tornerel.ads.core.api;

import android.os.Handler;
import android.os.Looper;

import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.AdUnitInfo;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.TrackerListener;

public final class StandIn {
    /** false makes every following load fail with onAdFailedToLoad. */
    public static boolean fill = true;

    public static final int TYPE_BANNER = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_REWARDED_VIDEO = 3;
    public static final int TYPE_FEED_LIST = 4;
    public static final int TYPE_SPLASH = 5;

    public enum Event { REQUEST, LOADED, FAILED, CALL_SHOW, SHOWN, CLICKED, CLOSED, VIDEO_STARTED, VIDEO_COMPLETED, REWARDED }

    private static Handler handler;

    private StandIn() {
    }

    /** Runs r on the main looper after delayMillis, never inline. */
    public static void post(Runnable r, long delayMillis) {
        synchronized (StandIn.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.postDelayed(r, delayMillis);
    }

    public static TrackerInfo trackerInfo(int adType, String adUnitId) {
        return new TrackerInfo(0f, Network.UNKNOWN.getNetworkId(), adUnitId, adType, adUnitId, adUnitId);
    }

    /** Tells the tracker's registered listener about one event of one ad. */
    public static void report(Event event, TrackerInfo info) {
        TrackerListener l = TorneRelAdsTracker.getInstance().getListener();
        if (l != null) {
            AdUnitInfo unit = new AdUnitInfo(info.getAdUnitId(), info.getAdType(), info.getAdContentInfo());
            switch (event) {
                case REQUEST: l.onAdRequest(info); l.onAdUnitRequest(unit); break;
                case LOADED: l.onAdLoaded(info); l.onAdUnitLoaded(unit); break;
                case FAILED: l.onAdFailedToLoad(info); l.onAdUnitFailedToLoad(unit); break;
                case CALL_SHOW: l.onAdCallShow(info); l.onAdUnitCallShow(unit); break;
                case SHOWN: l.onAdShown(info); l.onAdUnitShown(unit); break;
                case CLICKED: l.onAdClicked(info); l.onAdUnitClicked(unit); break;
                case CLOSED: l.onAdClosed(info); l.onAdUnitClosed(unit); break;
                case VIDEO_STARTED: l.onVideoStarted(info); l.onAdUnitVideoStarted(unit); break;
                case VIDEO_COMPLETED: l.onVideoCompleted(info); l.onAdUnitVideoCompleted(unit); break;
                case REWARDED: l.onRewarded(info); l.onAdUnitRewarded(unit); break;
                default: break;
            }
        }
    }
}
