// Stand-in for Google UMP's ConsentInformation; own code. Consent is not required here: an info update succeeds
// (posted on the main looper) and from then on ads may be requested.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private volatile boolean mUpdated;

    ConsentInformation() {}

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        Log.i("UMP(stub)", "requestConsentInfoUpdate -> success, consent not required");
        new Handler(Looper.getMainLooper()).post(() -> {
            mUpdated = true;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return mUpdated;
    }
}
