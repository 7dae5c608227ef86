/*
 * After a log line, events pass through unchanged to the loader's callback, except onRequest and
 * onCompleted, which are passed on without logging. Only fill and fill failure act on the loader
 * itself, so that an ad loaded for showing is shown as soon as it is ready.
 */
package ad.callback

import app.prefs.Logger

/**
 * AdLoader's listener on its ad: forwards every event to the loader's callback, keeps the loader's state
 * (load timer, auto show once filled) and logs each event with the ad network's business name.
 */
class LoadCallback(
    private val adBusinessType: String,
    private val loader: AdLoader,
    private val callback: AdListener?
) : AdListener {

    override fun onRequest() {
        callback?.onRequest()
    }

    override fun onLoad() {
        Logger.log("$adBusinessType ad loading: ${loader.placement}")
        callback?.onLoad()
    }

    override fun onFill(adBase: AdBase?, price: Float?) {
        // The price argument carries the load time in seconds here, as RewardedAd passes it, e.g.
        // 2.5 for a fill after 2500 ms.
        Logger.log("$adBusinessType ad filled: ${loader.placement} in ${price}s")
        callback?.onFill(adBase, price)
        // Auto show only happens while the loader's loading timer has not run out, and the timer
        // is cancelled before showing so it cannot fire afterwards.
        if (loader.autoShow && !loader.mIsAdLoadingTimeOut) {
            loader.cancelLoadingTimer()
            loader.showAd(loader.placement)
        }
    }

    override fun onFillFailed(errorCode: Int?, errorMsg: String?, price: Float?) {
        Logger.log("$adBusinessType ad fill failed: ${loader.placement} $errorCode $errorMsg")
        callback?.onFillFailed(errorCode, errorMsg, price)
        // A fill failure during an auto show becomes a show failure for the caller, and clearing
        // autoShow keeps a later fill from showing by itself.
        if (loader.autoShow) {
            loader.autoShow = false
            loader.cancelLoadingTimer()
            callback?.onShowFailed(errorCode, errorMsg, loader.placement)
        }
    }

    override fun onShow(placement: String?) {
        Logger.log("$adBusinessType ad shown: $placement")
        callback?.onShow(placement)
    }

    override fun onShowFailed(code: Int?, error: String?, placement: String?) {
        Logger.log("$adBusinessType ad show failed: $placement $code $error")
        callback?.onShowFailed(code, error, placement)
    }

    override fun onCompleted(placement: String?) {
        callback?.onCompleted(placement)
    }

    override fun onClick(placement: String?) {
        Logger.log("$adBusinessType ad clicked: $placement")
        callback?.onClick(placement)
    }

    override fun onClose(rewarded: Boolean, placement: String?) {
        Logger.log("$adBusinessType ad closed: $placement rewarded=$rewarded")
        callback?.onClose(rewarded, placement)
    }
}
