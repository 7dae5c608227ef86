// Stand-in for the Facebook SDK's ShareDialog (facebook-share); own code. There is no Facebook app here: every share
// answers onCancel(), posted on the main looper.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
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
        Log.i("ShareDialog(stub)", "share " + content.getContentUrl() + " \"" + content.getQuote() + "\" -> cancel");
        FacebookCallback<Sharer.Result> callback = mCallback;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onCancel);
        }
    }
}
