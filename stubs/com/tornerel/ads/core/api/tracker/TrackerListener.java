// Stand-in for the com.tornerel.ads SDK tracker listener (SDK not served).
package com.tornerel.ads.core.api.tracker;

public interface TrackerListener {
    void onAdRequest(TrackerInfo trackerInfo);

    void onAdUnitRequest(AdUnitInfo adUnitInfo);

    void onAdLoaded(TrackerInfo trackerInfo);

    void onAdUnitLoaded(AdUnitInfo adUnitInfo);

    void onAdFailedToLoad(TrackerInfo trackerInfo);

    void onAdUnitFailedToLoad(AdUnitInfo adUnitInfo);

    void onAdCallShow(TrackerInfo trackerInfo);

    void onAdUnitCallShow(AdUnitInfo adUnitInfo);

    void onAdShown(TrackerInfo trackerInfo);

    void onAdUnitShown(AdUnitInfo adUnitInfo);

    void onAdClicked(TrackerInfo trackerInfo);

    void onAdUnitClicked(AdUnitInfo adUnitInfo);

    void onAdClosed(TrackerInfo trackerInfo);

    void onAdUnitClosed(AdUnitInfo adUnitInfo);

    void onVideoStarted(TrackerInfo trackerInfo);

    void onAdUnitVideoStarted(AdUnitInfo adUnitInfo);

    void onVideoCompleted(TrackerInfo trackerInfo);

    void onAdUnitVideoCompleted(AdUnitInfo adUnitInfo);

    void onRewarded(TrackerInfo trackerInfo);

    void onAdUnitRewarded(AdUnitInfo adUnitInfo);

    void onRewardFailed(TrackerInfo trackerInfo);

    void onAdUnitRewardFailed(AdUnitInfo adUnitInfo);
}
