// Stand-in for Google Mobile Ads' AdRequest; not the vendor's code.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
