// Stand-in for IronSource's Placement model (the reward a rewarded video grants); not the vendor's code.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String mPlacementName;
    private final String mRewardName;
    private final int mRewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        mPlacementName = placementName;
        mRewardName = rewardName;
        mRewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return "Placement{name=" + mPlacementName + ", reward=" + mRewardName + " x" + mRewardAmount + "}";
    }
}
