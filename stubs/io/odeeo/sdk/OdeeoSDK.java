// Stand-in for the Odeeo audio-ads SDK's entry point: initialize reports success on the main looper; not the vendor's code.
package io.odeeo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import io.odeeo.sdk.common.LogLevel;

public final class OdeeoSDK {
    private static volatile InitializationListener sInitializationListener;
    private static volatile boolean sInitialized;

    private OdeeoSDK() {
    }

    public interface InitializationListener {
        void onInitializationSucceeded();

        void onInitializationFailed(int errorParam, String error);
    }

    static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    public static void setLogLevel(LogLevel logLevel) {
    }

    public static void setOnInitializationListener(InitializationListener listener) {
        sInitializationListener = listener;
    }

    public static void initialize(Activity activity, String appKey) {
        post(() -> {
            sInitialized = true;
            InitializationListener l = sInitializationListener;
            if (l != null) l.onInitializationSucceeded();
        });
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setExtendedUserId(String partner, String userId) {
    }

    /** Nothing plays across a pause in the stand-in: an audio ad plays through as soon as it is shown. */
    public static void onResume() {
    }

    public static void onPause() {
    }
}
