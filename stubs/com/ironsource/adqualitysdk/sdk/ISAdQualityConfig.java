// Stand-in for IronSource Ad Quality's ISAdQualityConfig; not the vendor's code.
package com.ironsource.adqualitysdk.sdk;

public class ISAdQualityConfig {
    private final boolean mTestMode;
    private final ISAdQualityInitListener mInitListener;

    private ISAdQualityConfig(Builder builder) {
        mTestMode = builder.mTestMode;
        mInitListener = builder.mInitListener;
    }

    public boolean isTestMode() {
        return mTestMode;
    }

    public ISAdQualityInitListener getAdQualityInitListener() {
        return mInitListener;
    }

    public static class Builder {
        private boolean mTestMode;
        private ISAdQualityInitListener mInitListener;

        public Builder setTestMode(boolean testMode) {
            mTestMode = testMode;
            return this;
        }

        public Builder setAdQualityInitListener(ISAdQualityInitListener listener) {
            mInitListener = listener;
            return this;
        }

        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(this);
        }
    }
}
