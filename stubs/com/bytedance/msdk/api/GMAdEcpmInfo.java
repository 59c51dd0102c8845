package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore mediation SDK's GMAdEcpmInfo (the SDK is not served by any registry):
 * the plain values a stand-in ad gives about itself, its network name and its unit id. It carries
 * no price, bidding type or request id.
 */
public class GMAdEcpmInfo {
    private final String adnName;
    private final String adNetworkRitId;

    public GMAdEcpmInfo(String adnName, String adNetworkRitId) {
        this.adnName = adnName;
        this.adNetworkRitId = adNetworkRitId;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdNetworkPlatformName() {
        return adnName;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getPreEcpm() {
        return null;
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getRequestId() {
        return null;
    }
}
