// Stand-in for the com.tornerel.ads SDK banner view (SDK not served). A load fills the view with one
// plain text banner (or leaves it empty when StandIn.fill is false); the tracker hears each step.
package com.tornerel.ads.core.api.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tornerel.ads.core.api.StandIn;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.tracker.TrackerInfo;

public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private NetworkConfigs networkConfigs;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
        this.networkConfigs = networkConfigs;
    }

    public void loadAd() {
        final TrackerInfo info = StandIn.trackerInfo(StandIn.TYPE_BANNER, adUnitId);
        StandIn.report(StandIn.Event.REQUEST, info);
        final boolean fill = adUnitId != null && StandIn.fill;
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (!fill) {
                StandIn.report(StandIn.Event.FAILED, info);
                return;
            }
            StandIn.report(StandIn.Event.LOADED, info);
            TextView banner = new TextView(getContext());
            banner.setText("广告");
            banner.setGravity(Gravity.CENTER);
            banner.setOnClickListener(v -> StandIn.report(StandIn.Event.CLICKED, info));
            removeAllViews();
            addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            StandIn.report(StandIn.Event.SHOWN, info);
        }, 0);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
