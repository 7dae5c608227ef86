// Stand-in for IronSource Ad Quality's entry point: initialize reports success on the main looper; not the vendor's code.
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IronSourceAdQuality {
    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();

    private IronSourceAdQuality() {
    }

    public static IronSourceAdQuality getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appKey, ISAdQualityConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ISAdQualityInitListener listener = config == null ? null : config.getAdQualityInitListener();
            if (listener != null) listener.adQualitySdkInitSuccess();
        });
    }
}
