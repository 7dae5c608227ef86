/*
 * Passes a config result and the network client's info config to the commercial ad callback, then
 * starts the privacy check.
 */
package ad.splash

import app.remote.NetworkClient
import com.example.ad_lib.sdk.bean.WCallback

class BmsConfigCallback : WCallback<Boolean> {
    private var handled = false

    override fun onCall(result: Boolean) {
        // Only the first call acts, and any repeat returns here.
        if (handled) return
        handled = true

        ActivityHolder.instance.mWCommercialAdCallBack?.onBMSConfigCallBack(
            result,
            NetworkClient.instance.infoConfig
        )
        ActivityHolder.instance.checkPrivacy()
    }
}
