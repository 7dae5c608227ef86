// Stand-in for Firebase Analytics' FirebaseAnalytics (firebase-analytics); own code. Logs every event.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {}

    /** Stand-in only: the one instance (what Firebase.analytics gives). */
    public static FirebaseAnalytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics(stub)", "logEvent " + name + " " + params);
    }
}
