// Stand-in for the com.tornerel.ads SDK rewarded video (SDK not served): see FullScreenAd. A shown
// video reports shown, started, completed, rewarded and closed.
package com.tornerel.ads.core.api.ad;

import android.content.Context;

import com.tornerel.ads.core.api.StandIn;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;

public class RewardedVideoAd extends FullScreenAd {
    private RewardedVideoAdListener adListener;

    public static class RewardItem {
    }

    public RewardedVideoAd(Context context) {
        super(context, StandIn.TYPE_REWARDED_VIDEO);
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.adListener = listener;
    }

    @Override
    AdListener listener() {
        return adListener;
    }

    @Override
    void onShowSteps() {
        step(StandIn.Event.VIDEO_STARTED, () -> adListener.onVideoStarted());
        step(StandIn.Event.VIDEO_COMPLETED, () -> adListener.onVideoCompleted());
        step(StandIn.Event.REWARDED, () -> adListener.onRewarded(new RewardItem()));
    }
}
