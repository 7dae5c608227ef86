// Stand-in for Unity LevelPlay's init entry point (8.x): init reports success on the main looper; not the vendor's code.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class LevelPlay {
    private LevelPlay() {
    }

    public enum AdFormat {
        INTERSTITIAL, REWARDED, BANNER, NATIVE_AD
    }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInitSuccess(new LevelPlayConfiguration());
        });
    }
}
