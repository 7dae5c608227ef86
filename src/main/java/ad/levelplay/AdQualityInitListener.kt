/*
 * Receives the result of starting IronSource's ad quality SDK and only writes it to the log, with
 * the error and message on failure.
 */
package ad.levelplay

import app.prefs.Logger
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener

class AdQualityInitListener : ISAdQualityInitListener {
    override fun adQualitySdkInitSuccess() {
        Logger.log("IronSource ad quality started")
    }

    override fun adQualitySdkInitFailed(error: ISAdQualityInitError?, message: String?) {
        Logger.log("IronSource ad quality failed to start: $error $message")
    }
}
