/*
 * Asks Google Play for an in-app review and, when either requesting or launching the review flow
 * fails, logs the error and opens the app's store page instead. The store page is opened with an
 * intent restricted to one package. If starting that intent fails, the error is logged and
 * reported to the ad callback held by ActivityHolder, if one is set.
 */
package app.review

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ad.splash.ActivityHolder
import app.prefs.Logger
import com.google.android.play.core.review.ReviewManagerFactory
import security.StringDecryptor

object ReviewHelper {

    // Shows the in-app review; falls back to the store page if any step fails.
    fun requestReviewFlow(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        val requestFlow = manager.requestReviewFlow()
        // Failed tasks are handled by the failure listener added below, so this listener only acts
        // when the request succeeded.
        requestFlow.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val info = task.result
                val flow = manager.launchReviewFlow(activity, info)
                // A successful result only means the flow finished; Play does not report whether a
                // review was actually written.
                flow.addOnCompleteListener { result ->
                    if (result.isSuccessful) {
                        Logger.log(StringDecryptor.decrypt("", ""))
                    }
                }
                flow.addOnFailureListener { e -> onReviewFailure(activity, e) }
            }
        }
        requestFlow.addOnFailureListener { e -> onReviewFailure(activity, e) }
    }

    private fun onReviewFailure(activity: Activity, e: Exception) {
        Logger.log(StringDecryptor.decrypt("", "") + e.localizedMessage)
        openStorePage(activity)
    }

    @JvmStatic
    fun openStorePage(activity: Activity) {
        Logger.log(StringDecryptor.decrypt("", ""))
        try {
            val intent = Intent(StringDecryptor.decrypt("", ""))
            // The store URI is built by appending this app's package name to a fixed prefix.
            intent.data = Uri.parse(StringDecryptor.decrypt("", "") + activity.packageName)
            intent.setPackage(StringDecryptor.decrypt("", ""))
            activity.startActivity(intent)
        } catch (ex: Exception) {
            Logger.log(StringDecryptor.decrypt("", "") + ex.localizedMessage)
            ActivityHolder.mWCommercialAdCallBack?.onReviewTriggerFail(StringDecryptor.decrypt("", ""))
        }
    }
}
