/* Stand-in for the TopOn ad SDK, which no registry here serves: only what the library calls. */
package com.anythink.core.api;

import java.util.Locale;

/**
 * One impression of the stand-in network: the device's country, network firm 0 and a publisher
 * revenue of 0.01 USD.
 */
public class ATAdInfo {
    private final String placementId;
    private final String adFormat;

    public ATAdInfo(String placementId, String adFormat) {
        this.placementId = placementId;
        this.adFormat = adFormat;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public String getTopOnAdFormat() {
        return adFormat;
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public double getPublisherRevenue() {
        return 0.01;
    }

    public String getAdsourceId() {
        // TopOn gives the ad source's own ID; here it is the placement ID plus "-source".
        return placementId + "-source";
    }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + placementId + ", format=" + adFormat + "}";
    }
}
