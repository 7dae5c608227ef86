/*
 * Starts the stub server with the example config and region table, builds ExampleActivity through
 * its full start, and then calls WCommercialSDK's ad, billing, review, messaging and Facebook
 * methods one at a time, each under a printed heading. Between steps, run keeps Robolectric's main
 * looper moving, so callbacks the SDK posts reach PrintingCallback and are printed.
 */
package com.example.ad_lib.example

import android.os.Looper
import com.example.ad_lib.sdk.WCommercialSDK
import com.facebook.login.LoginManager
import io.odeeo.sdk.AdPosition
import io.odeeo.sdk.AdUnit.PlacementType
import java.nio.file.Paths
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/**
 * Runs the example app under Robolectric (the host): the stubs server on port 8089, the app's start, then a few jobs.
 * Every callback the app gets is printed by [PrintingCallback].
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    /**
     * Drives the main looper in 100 ms steps with a 20 ms real sleep between them, so work on
     * other threads, such as stub server replies, can post back. run(1500) makes at most 75 steps,
     * which is up to 7.5 s of looper time.
     */
    private fun run(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun job(name: String, block: () -> Unit) {
        println("== $name")
        block()
        // Each job then gets 1500 ms, so the callbacks it causes print under its own heading.
        run(1500)
    }

    @Test
    fun run() {
        val server = StubServer.start(8089, Paths.get("example/config.json"), Paths.get("stubs/server/regions.csv"))
        try {
            val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
            // Gives the start's requests and posted work 8000 ms before the online config is read.
            run(8000)
            println("== online config: ${WCommercialSDK.getOnlineConfig()}")
            job("showRewardAd") { WCommercialSDK.showRewardAd() }
            job("showInterAd") { WCommercialSDK.showInterAd() }
            job("showBannerAd") { WCommercialSDK.showBannerAd() }
            job("hideBannerAd") { WCommercialSDK.hideBannerAd() }
            job("showNative") { WCommercialSDK.showNative(0, 0, 0) }
            job("hideNative") { WCommercialSDK.hideNative() }
            job("showAudioAd") { WCommercialSDK.showAudioAd(PlacementType.AudioIconAd, AdPosition.BottomLeft) }
            job("getProductList") { println("products: ${WCommercialSDK.getProductList().map { it.product }}") }
            job("purchase coins_100 (unpaid)") { WCommercialSDK.purchase(activity, "coins_100") }
            job("requestReview") { WCommercialSDK.requestReview(activity) }
            job("requestFCMToken") { WCommercialSDK.requestFCMToken() }
            job("loginFB (no account)") { WCommercialSDK.loginFB() }
            job("loginFB (the user signs in)") {
                // Unlike the job before it, this loginFB runs with a user signed in on
                // LoginManager.
                LoginManager.userSignsIn("1001", "Example User", "http://127.0.0.1:8089/avatar.png")
                WCommercialSDK.loginFB()
            }
            println("== facebook info: ${WCommercialSDK.getFaceBookInfo()}")
            println("== gaid: ${WCommercialSDK.getGaId()}, country: ${WCommercialSDK.getCountryCode()}, " +
                "version: ${WCommercialSDK.getSDKVersionName(activity)}")
            println("== callbacks the app got: ${activity.callback.calls.size}")
        } finally {
            // This is in finally, so port 8089 is freed even when a job throws.
            server.stop(0)
        }
    }
}
