// Stand-in for IronSource's AdInfo (what the LevelPlay listeners receive about an ad); not the vendor's code.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Only four fields; LevelPlay's AdInfo also has getters such as getAuctionId and getCountry,
 * absent here.
 */
public class AdInfo {
    private final String mAdUnit;
    private final String mAdNetwork;
    private final String mInstanceName;
    private final Double mRevenue;

    public AdInfo(String adUnit, String adNetwork, String instanceName, Double revenue) {
        mAdUnit = adUnit;
        mAdNetwork = adNetwork;
        mInstanceName = instanceName;
        mRevenue = revenue;
    }

    public String getAdUnit() {
        return mAdUnit;
    }

    public String getAdNetwork() {
        return mAdNetwork;
    }

    public String getInstanceName() {
        return mInstanceName;
    }

    public Double getRevenue() {
        return mRevenue;
    }

    @Override
    public String toString() {
        return "AdInfo{adUnit=" + mAdUnit + ", adNetwork=" + mAdNetwork + ", instanceName=" + mInstanceName
                + ", revenue=" + mRevenue + "}";
    }
}
