// Stand-in for the com.tornerel.ads SDK line item (SDK not served): the network that filled an ad.
package com.tornerel.ads.core.api.model;

public interface ILineItem {
    Network getNetwork();
}
