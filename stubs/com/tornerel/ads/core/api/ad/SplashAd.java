// Stand-in for the com.tornerel.ads SDK splash ad (SDK not served). loadAndShow() reports loaded, puts
// one plain full-size ad view into the container and reports shown, then after SHOW_MILLIS removes it
// and reports closed; a click on the view reports clicked. With StandIn.fill false it reports a failed
// load. Every callback is posted to the main looper; the tracker hears each step.
package com.tornerel.ads.core.api.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornerel.ads.core.api.StandIn;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.tracker.TrackerInfo;

public class SplashAd {
    public static final long SHOW_MILLIS = 3000;
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public SplashAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        final TrackerInfo info = StandIn.trackerInfo(StandIn.TYPE_SPLASH, adUnitId);
        StandIn.report(StandIn.Event.REQUEST, info);
        final String error = adUnitId == null ? "ad unit id not set" : (StandIn.fill ? null : "no fill");
        StandIn.post(() -> {
            if (error != null) {
                StandIn.report(StandIn.Event.FAILED, info);
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new AdError(error));
                }
                return;
            }
            StandIn.report(StandIn.Event.LOADED, info);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            TextView ad = new TextView(context);
            ad.setText("广告");
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> {
                StandIn.report(StandIn.Event.CLICKED, info);
                StandIn.post(() -> {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }, 0);
            });
            if (container != null) {
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            StandIn.post(() -> {
                StandIn.report(StandIn.Event.SHOWN, info);
                if (adListener != null) {
                    adListener.onAdShown();
                }
            }, 0);
            StandIn.post(() -> {
                if (container != null) {
                    container.removeView(ad);
                }
                StandIn.report(StandIn.Event.CLOSED, info);
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }, SHOW_MILLIS);
        }, 0);
    }
}
