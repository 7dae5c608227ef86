/*
 * Sends a title and URL to the share target chosen by ShareMethod, and reports the request and the
 * result to analytics. Facebook goes through the Facebook SDK share dialog and falls back to the
 * system route on any exception. Every other method builds a send intent, pins it to the target
 * app's package when that app is installed, and otherwise shows a chooser. shareMethod keeps the
 * last requested method, and onActivityResult reads it for its tracking code.
 */
package app.prefs

import ad.splash.ActivityHolder
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.example.ad_lib.sdk.enums.ShareMethod
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import security.StringDecryptor

object ShareHelper {
    private var shareMethod = ShareMethod.Type_System
    private var callbackManager: CallbackManager? = null

    /**
     * Maps the last requested method to the numeric code sent to AnalyticsTracker. For example,
     * Type_QQ gives 1 and the default Type_System gives 4.
     */
    fun getShareTypeCode(): Int = when (shareMethod) {
        ShareMethod.Type_WeChat -> 0
        ShareMethod.Type_QQ -> 1
        ShareMethod.Type_FaceBook -> 2
        ShareMethod.Type_Other -> 3
        ShareMethod.Type_System -> 4
    }

    fun shareMessage(
        activity: Activity,
        title: String,
        url: String,
        method: ShareMethod
    ) {
        shareMethod = method
        AnalyticsTracker.trackSDKShareRequest(getShareTypeCode())

        if (method == ShareMethod.Type_FaceBook) {
            try {
                if (!FacebookSdk.isInitialized()) {
                    FacebookSdk.sdkInitialize(activity)
                }

                // Each Facebook share creates a new CallbackManager that replaces the previous
                // one. onActivityResult forwards results to whichever is current.
                callbackManager = CallbackManager.Factory.create()

                val content = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .setQuote(title)
                    .build()

                val dialog = ShareDialog(activity)
                dialog.registerCallback(
                    callbackManager!!,
                    ShareCallback(activity, title, url)
                )
                dialog.show(content)
            } catch (e: Exception) {
                e.printStackTrace()
                // The retry uses Type_System, which never enters this branch, so the recursion
                // ends after one call. The retry also overwrites shareMethod, so later tracking
                // reports code 4.
                shareMessage(activity, title, url, ShareMethod.Type_System)
            }
            return
        }

        val intent = Intent().apply {
            action = StringDecryptor.decrypt("", "")
            putExtra(StringDecryptor.decrypt("", ""), "$title\n$url")
            type = StringDecryptor.decrypt("", "")
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        val packageName = when (method) {
            ShareMethod.Type_WeChat -> StringDecryptor.decrypt("", "")
            ShareMethod.Type_QQ -> StringDecryptor.decrypt("", "")
            ShareMethod.Type_FaceBook -> StringDecryptor.decrypt("", "")
            ShareMethod.Type_Other -> StringDecryptor.decrypt("", "")
            // Type_System has no package, so the intent stays unpinned and is treated as
            // launchable.
            ShareMethod.Type_System -> null
        }

        val isAppInstalled = if (packageName != null) { // 非系统选择
            try {
                // getPackageInfo throws NameNotFoundException for a missing package, which sends
                // the intent to the chooser path.
                activity.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (_: PackageManager.NameNotFoundException) {
                false
            }
        } else {
            true
        }

        if (isAppInstalled) {
            try {
                // When packageName is null, setPackage clears the target and the system resolves
                // the intent.
                intent.setPackage(packageName)
                activity.startActivityForResult(intent, 999999)
            } catch (_: Exception) {
                activity.startActivityForResult(
                    Intent.createChooser(intent, StringDecryptor.decrypt("", "")),
                    999999
                )
            }
        } else {
            activity.startActivityForResult(
                Intent.createChooser(intent, StringDecryptor.decrypt("", "")),
                999999
            )
        }
    }

    /**
     * The host activity must forward its results here. They reach the Facebook callback manager
     * first, if a Facebook share created one.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)

        // Only the intent launches use this request code. Any resultCode, including a cancel, is
        // logged and then reported to the ad callback and analytics as a success.
        if (requestCode == 999999) {
            Logger.log(StringDecryptor.decrypt("", "") + "$resultCode")
            ActivityHolder.mWCommercialAdCallBack?.onShareCallBack(true, null)
            AnalyticsTracker.trackSDKShareSuccess(getShareTypeCode())
        }
    }
}
