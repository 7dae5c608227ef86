// Stand-in for IronSource Ad Quality's ISAdQualityConfig; not the vendor's code.
package com.ironsource.adqualitysdk.sdk;

public class ISAdQualityConfig {
    private final ISAdQualityInitListener mInitListener;

    private ISAdQualityConfig(Builder builder) {
        mInitListener = builder.mInitListener;
    }

    public ISAdQualityInitListener getAdQualityInitListener() {
        return mInitListener;
    }

    public static class Builder {
        private ISAdQualityInitListener mInitListener;

        /**
         * The flag is ignored here, unlike the library, which runs in test mode.
         */
        public Builder setTestMode(boolean testMode) {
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
