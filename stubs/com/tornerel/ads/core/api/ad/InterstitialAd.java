// Stand-in for the com.tornerel.ads SDK interstitial ad (SDK not served): see FullScreenAd.
package com.tornerel.ads.core.api.ad;

import android.content.Context;

import com.tornerel.ads.core.api.StandIn;
import com.tornerel.ads.core.api.listener.AdListener;

public class InterstitialAd extends FullScreenAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
        super(context, StandIn.TYPE_INTERSTITIAL);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    @Override
    AdListener listener() {
        return adListener;
    }
}
