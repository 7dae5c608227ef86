// Stand-in for Google Mobile Ads' AdMobAdapter (only used as the key of an AdRequest's network extras); not the vendor's code.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
