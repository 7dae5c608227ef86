// Stand-in for IronSource's ISBannerSize (8.x legacy banner API); not the vendor's code.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    private final int mHeight;
    private boolean mAdaptive;

    public ISBannerSize(int width, int height) {
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isAdaptive() {
        return mAdaptive;
    }

    public void setAdaptive(boolean adaptive) {
        mAdaptive = adaptive;
    }
}
