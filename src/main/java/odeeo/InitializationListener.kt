/*
 * Logs how the Odeeo SDK started; success triggers an ad cache check, while failure only logs its
 * code and message.
 */
package odeeo

import ad.splash.AdCache
import app.prefs.Logger
import io.odeeo.sdk.OdeeoSDK

class InitializationListener : OdeeoSDK.InitializationListener {
    override fun onInitializationSucceeded() {
        Logger.log("Odeeo started")
        AdCache.checkAdCache()
    }

    override fun onInitializationFailed(errorParam: Int, error: String?) {
        Logger.log("Odeeo failed to start: $errorParam $error")
    }
}
