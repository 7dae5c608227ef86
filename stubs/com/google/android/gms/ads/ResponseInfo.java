// Stand-in for Google Mobile Ads' ResponseInfo (which adapter served a loaded ad); not the vendor's code.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final AdapterResponseInfo mLoadedAdapterResponseInfo;

    public ResponseInfo(AdapterResponseInfo loadedAdapterResponseInfo) {
        mLoadedAdapterResponseInfo = loadedAdapterResponseInfo;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return mLoadedAdapterResponseInfo;
    }
}
