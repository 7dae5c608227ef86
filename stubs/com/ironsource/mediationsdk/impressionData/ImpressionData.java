// Stand-in for IronSource's impression-level revenue data (8.x); not the vendor's code.
package com.ironsource.mediationsdk.impressionData;

/**
 * Only five fields; IronSource's ImpressionData also has getters such as getCountry and
 * getAllData, absent here.
 */
public class ImpressionData {
    private final String mAdUnit;
    private final String mPlacement;
    private final String mAdNetwork;
    private final String mInstanceName;
    private final Double mRevenue;

    public ImpressionData(String adUnit, String placement, String adNetwork, String instanceName, Double revenue) {
        mAdUnit = adUnit;
        mPlacement = placement;
        mAdNetwork = adNetwork;
        mInstanceName = instanceName;
        mRevenue = revenue;
    }

    public String getAdUnit() {
        return mAdUnit;
    }

    public String getPlacement() {
        return mPlacement;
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
}
