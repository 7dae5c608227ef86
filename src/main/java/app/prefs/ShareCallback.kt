/*
 * Handles Facebook share results. Success and cancel each notify the commercial ad callback, if
 * one is set, with true or false and record an analytics event using the current share type code.
 * An error instead retries the same title and content through the system share method.
 */
package app.prefs

import ad.splash.ActivityHolder
import android.app.Activity
import com.example.ad_lib.sdk.enums.ShareMethod
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import security.StringDecryptor

class ShareCallback(
    private val activity: Activity,
    private val title: String,
    private val content: String
) : FacebookCallback<Sharer.Result> {
    override fun onSuccess(result: Sharer.Result) {
        Logger.log(StringDecryptor.decrypt("", ""))
        ActivityHolder.mWCommercialAdCallBack
            ?.onShareCallBack(true, null)
        AnalyticsTracker.trackSDKShareSuccess(ShareHelper.getShareTypeCode())
    }

    override fun onCancel() {
        Logger.log(StringDecryptor.decrypt("", ""))
        ActivityHolder.mWCommercialAdCallBack
            ?.onShareCallBack(false, null)
        AnalyticsTracker.trackSDKShareFail(
            ShareHelper.getShareTypeCode(),
            StringDecryptor.decrypt("", "")
        )
    }

    /**
     * Neither the ad callback nor analytics is notified here; only the system-share fallback runs.
     */
    override fun onError(e: FacebookException) {
        Logger.log(StringDecryptor.decrypt("", "") + e.message)
        ShareHelper.shareMessage(
            activity,
            title,
            content,
            ShareMethod.Type_System
        )

    }
}
