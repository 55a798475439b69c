// Stand-in for the com.tornerel.ads SDK feed content (SDK not served).
package com.tornerel.ads.core.api.ad.feedlist;

import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

public class FeedData {
    private final AdContentInfo content;

    FeedData(AdContentInfo content) {
        this.content = content;
    }

    public AdContentInfo.IsApp getIsApp() {
        return content.getIsApp();
    }
}
