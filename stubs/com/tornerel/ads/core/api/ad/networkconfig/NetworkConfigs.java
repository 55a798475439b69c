// Stand-in for the com.tornerel.ads SDK per-network settings (SDK not served): kept, not used, since
// the stand-in fills from no network.
package com.tornerel.ads.core.api.ad.networkconfig;

import java.util.ArrayList;
import java.util.List;

public class NetworkConfigs {
    private final List<Object> configs = new ArrayList<>();

    public static Builder Builder() {
        return new Builder();
    }

    public List<Object> getConfigs() {
        return configs;
    }

    public static class Builder {
        private final NetworkConfigs configs = new NetworkConfigs();

        public Builder addConfig(Object config) {
            configs.configs.add(config);
            return this;
        }

        public NetworkConfigs build() {
            return configs;
        }
    }
}
