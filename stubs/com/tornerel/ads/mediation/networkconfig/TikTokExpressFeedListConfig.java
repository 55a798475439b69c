// Stand-in for the com.tornerel.ads SDK express-feed setting of one network (SDK not served).
package com.tornerel.ads.mediation.networkconfig;

public class TikTokExpressFeedListConfig {
    int acceptedWidth;
    int acceptedHeight;

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final TikTokExpressFeedListConfig config = new TikTokExpressFeedListConfig();

        /** In dp; 0 leaves a side free. */
        public Builder setExpressViewAcceptedSize(int width, int height) {
            config.acceptedWidth = width;
            config.acceptedHeight = height;
            return this;
        }

        public TikTokExpressFeedListConfig build() {
            return config;
        }
    }
}
