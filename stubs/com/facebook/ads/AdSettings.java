// Stand-in for Meta Audience Network's AdSettings (audience-network-sdk); own code. Logs the options it is given.
package com.facebook.ads;

import android.util.Log;
import java.util.Arrays;

public final class AdSettings {
    private AdSettings() {}

    public static void setDataProcessingOptions(String[] options) {
        Log.i("AdSettings(stub)", "setDataProcessingOptions " + Arrays.toString(options));
    }
}
