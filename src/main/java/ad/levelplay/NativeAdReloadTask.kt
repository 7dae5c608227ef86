/*
 * Runs as a no-argument callback that reloads a native ad and, when AdConfig allows native ads,
 * flags it so NativeAdListener shows it as soon as it loads.
 */
package ad.levelplay

import ad.splash.AdConfig
import app.prefs.Logger
import com.example.ad_lib.ad.ironSource.IsNativeAd
import security.StringDecryptor

class NativeAdReloadTask(private val nativeAd: IsNativeAd) : Function0<Unit> {
    override fun invoke() {
        val showNative = AdConfig.instance.mIsNeedShowNative
        if (showNative) {
            Logger.log(StringDecryptor.decrypt("", ""))
            // Set before reLoadAd so onAdLoaded sees the request; when native ads are disabled,
            // the task only logs.
            nativeAd.isAdShown = true
            nativeAd.reLoadAd()
        } else {
            Logger.log(StringDecryptor.decrypt("", ""))
        }

    }
}
