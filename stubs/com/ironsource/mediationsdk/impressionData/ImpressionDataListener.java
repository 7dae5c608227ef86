// Stand-in for IronSource's ImpressionDataListener (8.x); not the vendor's code.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
