// Stand-in for the Facebook SDK's LoginManager (facebook-login); own code. A login answers onCancel() unless the run's
// own code called userSignsIn(...) (stand-in only: the user signing in); then onSuccess with that account. Posted on
// the main looper.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static volatile String[] sAccount;
    private volatile FacebookCallback<LoginResult> mCallback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: the user signs in with this account; later logins succeed with it. */
    public static void userSignsIn(String id, String name, String pictureUrl) {
        sAccount = new String[] {id, name, pictureUrl};
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String[] account = sAccount;
        Log.i("LoginManager(stub)", "logIn " + permissions + " -> " + (account == null ? "cancel" : account[0]));
        FacebookCallback<LoginResult> callback = mCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(new LoginResult(
                        new AccessToken(UUID.randomUUID().toString(), account[0], account[1], account[2])));
            }
        });
    }
}
