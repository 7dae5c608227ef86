/*
 * Forwards the Activity's lifecycle, activity results and permission results to WCommercialSDK,
 * and registers a PrintingCallback in onCreate, so the SDK has both a current activity and an app
 * callback to report to.
 */
package com.example.ad_lib.example

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.example.ad_lib.sdk.WCommercialSDK

/** The example app's Activity: registers its callback and forwards its lifecycle, as an app does. */
class ExampleActivity : Activity() {
    /**
     * Public so that ExampleRun can count the calls recorded here once the jobs are done.
     */
    val callback = PrintingCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        WCommercialSDK.registerSDKCallBack(this, callback)
    }

    override fun onResume() {
        super.onResume()
        WCommercialSDK.onResume(this)
    }

    override fun onPause() {
        // The SDK hears of a pause or destruction before the framework's own super call, while
        // resume is forwarded after super.onResume.
        WCommercialSDK.onPause(this)
        super.onPause()
    }

    override fun onDestroy() {
        WCommercialSDK.onDestroy()
        super.onDestroy()
    }

    @Deprecated("Forwarded to the SDK")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WCommercialSDK.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        WCommercialSDK.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
