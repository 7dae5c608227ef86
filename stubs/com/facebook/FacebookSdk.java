// Stand-in for the Facebook SDK's FacebookSdk (com.facebook:facebook-core); own code, not the vendor's.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static volatile boolean sInitialized;

    private FacebookSdk() {}

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void sdkInitialize(Context context) {
        sInitialized = true;
        Log.i("FacebookSdk(stub)", "sdkInitialize");
    }
}
