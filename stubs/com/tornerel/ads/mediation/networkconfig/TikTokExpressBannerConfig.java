// Stand-in for the com.tornerel.ads SDK express-banner setting of one network (SDK not served).
package com.tornerel.ads.mediation.networkconfig;

public class TikTokExpressBannerConfig {
    int slideIntervalTime;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokExpressBannerConfig config = new TikTokExpressBannerConfig();

        /** Milliseconds between two banners. */
        public Builder setSlideIntervalTime(int millis) {
            config.slideIntervalTime = millis;
            return this;
        }

        public TikTokExpressBannerConfig build() {
            return config;
        }
    }
}
