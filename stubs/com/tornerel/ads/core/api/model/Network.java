// Stand-in for the com.tornerel.ads SDK network ids (SDK not served). The stand-in ads fill from UNKNOWN.
package com.tornerel.ads.core.api.model;

public enum Network {
    UNKNOWN(-1),
    TOUTIAO(1);

    private final int networkId;

    Network(int networkId) {
        this.networkId = networkId;
    }

    public int getNetworkId() {
        return networkId;
    }
}
