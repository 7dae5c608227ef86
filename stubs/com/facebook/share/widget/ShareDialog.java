// Stand-in for the Facebook SDK's ShareDialog (facebook-share); own code. A link with a URL is shared (onSuccess);
// content without one gets onError. Both are posted on the main looper.
package com.facebook.share.widget;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> mCallback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    public void show(ShareLinkContent content) {
        Uri url = content.getContentUrl();
        boolean shared = url != null && !url.toString().isEmpty();
        Log.i("ShareDialog(stub)", "share " + url + " \"" + content.getQuote() + "\" -> " + (shared ? "shared" : "error"));
        FacebookCallback<Sharer.Result> callback = mCallback;
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shared) {
                callback.onSuccess(new Sharer.Result());
            } else {
                callback.onError(new FacebookException("no link to share"));
            }
        });
    }
}
