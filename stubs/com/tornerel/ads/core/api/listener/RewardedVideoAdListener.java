// Stand-in for the com.tornerel.ads SDK rewarded-video listener (SDK not served).
package com.tornerel.ads.core.api.listener;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardFailed();

    void onRewarded(RewardedVideoAd.RewardItem item);

    void onVideoStarted();

    void onVideoCompleted();
}
