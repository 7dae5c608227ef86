// Stand-in for the Odeeo SDK's ImpressionData (an audio ad impression's revenue); not the vendor's code.
package io.odeeo.sdk.callbackData;

import io.odeeo.sdk.AdUnit;

public class ImpressionData {
    private final double mPayableAmount;
    private final AdUnit.PlacementType mPlacementType;

    public ImpressionData(double payableAmount, AdUnit.PlacementType placementType) {
        mPayableAmount = payableAmount;
        mPlacementType = placementType;
    }

    public double getPayableAmount() {
        return mPayableAmount;
    }

    public AdUnit.PlacementType getPlacementType() {
        return mPlacementType;
    }

    @Override
    public String toString() {
        return "ImpressionData{payableAmount=" + mPayableAmount + ", placementType=" + mPlacementType + "}";
    }
}
