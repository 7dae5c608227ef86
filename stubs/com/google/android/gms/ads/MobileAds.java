// Stand-in for Google Mobile Ads' MobileAds entry point: initialize reports on the main looper; not the vendor's code.
// Holds the stand-in-only paid-event revenue (micros) every AdView and AppOpenAd impression reports; 0 by default.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile long sRevenueMicros;

    private MobileAds() {
    }

    /** Stand-in only: the value (USD micros) each following paid event reports; 0 by default. */
    public static void setStandInRevenueMicros(long valueMicros) {
        sRevenueMicros = valueMicros;
    }

    /** Stand-in only: the paid event an impression reports now. */
    public static AdValue standInAdValue() {
        return new AdValue(AdValue.PRECISE, "USD", sRevenueMicros);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInitializationComplete(new InitializationStatus() {
            });
        });
    }
}
