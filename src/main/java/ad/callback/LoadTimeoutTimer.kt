/*
 * Gives an AdLoader 10 seconds; ticks do nothing. If not cancelled first, it marks the loader
 * timed out, clears autoShow, reports a show failure and hides the loading dialog.
 */
package ad.callback

import ad.splash.ActivityHolder
import android.os.CountDownTimer
import com.example.ad_lib.ad.SplashManager
import security.StringDecryptor

class LoadTimeoutTimer(private val loader: AdLoader) : CountDownTimer(10000, 1000) {
    override fun onTick(millisUntilFinished: Long) {}
    override fun onFinish() {
        loader.autoShow = false
        loader.mIsAdLoadingTimeOut = true
        loader.callback?.onShowFailed(999999, StringDecryptor.decrypt("", ""), loader.placement)
        ActivityHolder.instance.hideLoadingDialog()
        // One specific placement also falls back to SplashManager.
        if (loader.placement == StringDecryptor.decrypt("", "")) {
            SplashManager.instance.showAdIfAvailable(StringDecryptor.decrypt("", ""), true)
        }
    }
}
