// Stand-in for the com.tornerel.ads SDK (not served): the common part of its full-screen ads. A load
// fills (or fails when StandIn.fill is false); show() reports shown and, for the subclass, its extra
// steps, then closed. Every callback is posted to the main looper; the tracker hears each step.
package com.tornerel.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tornerel.ads.core.api.StandIn;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.tracker.TrackerInfo;

abstract class FullScreenAd {
    private final int adType;
    private String adUnitId;
    private boolean ready;
    private boolean destroyed;
    TrackerInfo trackerInfo;

    /** context may be null: the stand-in draws nothing. */
    FullScreenAd(Context context, int adType) {
        this.adType = adType;
    }

    abstract AdListener listener();

    /** Steps reported between shown and closed (none for an interstitial). */
    void onShowSteps() {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        if (destroyed) {
            return;
        }
        ready = false;
        final TrackerInfo info = StandIn.trackerInfo(adType, adUnitId);
        trackerInfo = info;
        StandIn.report(StandIn.Event.REQUEST, info);
        final String error = adUnitId == null ? "ad unit id not set" : (StandIn.fill ? null : "no fill");
        StandIn.post(() -> {
            if (destroyed || info != trackerInfo) {
                return;
            }
            if (error == null) {
                ready = true;
                StandIn.report(StandIn.Event.LOADED, info);
                if (listener() != null) {
                    listener().onAdLoaded();
                }
            } else {
                StandIn.report(StandIn.Event.FAILED, info);
                if (listener() != null) {
                    listener().onAdFailedToLoad(new AdError(error));
                }
            }
        }, 0);
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** A loaded ad is shown once; it is not ready afterwards. */
    public void show(Activity activity) {
        if (!isReady()) {
            Log.d("TorneRelAds", "show() called on an ad that is not ready: " + adUnitId);
            return;
        }
        ready = false;
        StandIn.report(StandIn.Event.CALL_SHOW, trackerInfo);
        step(StandIn.Event.SHOWN, () -> listener().onAdShown());
        onShowSteps();
        step(StandIn.Event.CLOSED, () -> listener().onAdClosed());
    }

    /** Posts one reported step; a destroyed ad or one without listener reports nothing more. */
    final void step(StandIn.Event event, Runnable callback) {
        final TrackerInfo info = trackerInfo;
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            StandIn.report(event, info);
            if (listener() != null) {
                callback.run();
            }
        }, 0);
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
