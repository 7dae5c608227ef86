// Stand-in for Meta Audience Network's AdSettings (audience-network-sdk); own code. Keeps the options it is given.
package com.facebook.ads;

import android.util.Log;
import java.util.Arrays;

public final class AdSettings {
    private static volatile String[] sDataProcessingOptions;

    private AdSettings() {}

    public static void setDataProcessingOptions(String[] options) {
        sDataProcessingOptions = options == null ? null : options.clone();
        Log.i("AdSettings(stub)", "setDataProcessingOptions " + Arrays.toString(options));
    }

    public static String[] getDataProcessingOptions() {
        return sDataProcessingOptions == null ? null : sDataProcessingOptions.clone();
    }
}
