// Stand-in for Firebase Analytics' FirebaseAnalytics (firebase-analytics); own code. Keeps and logs every event.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<Event> sLoggedEvents = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {}

    /** Stand-in only: the one instance (what Firebase.analytics gives). */
    public static FirebaseAnalytics getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: every event logged so far, oldest first (a live list; tests may clear it). */
    public static List<Event> getLoggedEvents() {
        return sLoggedEvents;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? null : new Bundle(params);
        sLoggedEvents.add(new Event(name, copy));
        Log.i("FirebaseAnalytics(stub)", "logEvent " + name + " " + copy);
    }
}
