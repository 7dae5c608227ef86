// Stand-in for Google Mobile Ads' MobileAds entry point: initialize reports on the main looper; not the vendor's code.
// Every AdView and AppOpenAd impression reports a paid event of 0.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile boolean sInitialized;

    private MobileAds() {
    }

    /** Stand-in only: the paid event an impression reports. */
    public static AdValue standInAdValue() {
        return new AdValue(AdValue.PRECISE, "USD", 0L);
    }

    /** Stand-in only: whether an initialize has completed. */
    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sInitialized = true;
            if (listener != null) listener.onInitializationComplete(new InitializationStatus() {
            });
        });
    }
}
