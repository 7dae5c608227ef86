// Stand-in for the Facebook SDK's CallbackManager (facebook-core); own code. Nothing here goes through an activity
// result, so onActivityResult handles nothing.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
