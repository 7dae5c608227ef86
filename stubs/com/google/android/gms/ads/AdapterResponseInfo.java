// Stand-in for Google Mobile Ads' AdapterResponseInfo; not the vendor's code.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String mAdSourceName;

    public AdapterResponseInfo(String adSourceName) {
        mAdSourceName = adSourceName;
    }

    public String getAdSourceName() {
        return mAdSourceName;
    }
}
