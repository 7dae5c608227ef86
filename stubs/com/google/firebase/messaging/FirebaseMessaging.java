// Stand-in for Firebase Messaging's FirebaseMessaging (firebase-messaging); own code. The token is made once (a UUID)
// and kept for the life of the process; getToken answers it through a completed Task (the real play-services-tasks).
package com.google.firebase.messaging;

import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String mToken = UUID.randomUUID().toString();

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        Log.i("FirebaseMessaging(stub)", "getToken -> " + mToken);
        return Tasks.forResult(mToken);
    }
}
