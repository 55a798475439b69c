// Stand-in for the com.tornerel.ads SDK tracker record of one ad unit (SDK not served).
package com.tornerel.ads.core.api.tracker;

import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

public class AdUnitInfo {
    private final String adUnitId;
    private final int adType;
    private final AdContentInfo adContentInfo;

    public AdUnitInfo(String adUnitId, int adType, AdContentInfo adContentInfo) {
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.adContentInfo = adContentInfo;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getAdType() {
        return adType;
    }

    public AdContentInfo getAdContentInfo() {
        return adContentInfo;
    }
}
