// Stand-in for Google UMP's ConsentDebugSettings (com.google.android.ump:user-messaging-platform); own code.
package com.google.android.ump;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class ConsentDebugSettings {
    private ConsentDebugSettings() {}

    public static final class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;

        private DebugGeography() {}
    }

    public static final class Builder {
        private final List<String> mTestDeviceHashedIds = new ArrayList<>();
        private int mDebugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            mDebugGeography = debugGeography;
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            mTestDeviceHashedIds.add(hashedId);
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
