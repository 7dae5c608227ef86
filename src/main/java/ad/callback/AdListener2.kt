package ad.callback

import app.ads.odeeo.AdUnitHolder

interface AdListener2 {
    fun onFill(adUnit: AdUnitHolder, revenue: Float)
    fun onFillFailed(errorCode: Int? = 0, error: String = "", revenue: Float? = 0f)
    fun onShow(placement: String = "")
    fun onShowFailed(code: Int? = 0, error: String? = "", placement: String = "")
    fun onCompleted(placement: String = "")
    fun onClick(placement: String = "")
    fun onClose(rewarded: Boolean, placement: String = "")
}
