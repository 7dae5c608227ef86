/*
 * Events an ad reports, from request and load through fill, show, completion, click and close;
 * only onRequest and onLoad have empty default bodies.
 */
package ad.callback

interface AdListener {
    fun onRequest() {}
    fun onLoad() {}
    fun onFill(adBase: AdBase?, price: Float?)
    fun onFillFailed(errorCode: Int? = 0, errorMsg: String? = "", price: Float? = 0f)
    fun onShow(placement: String? = "")
    fun onShowFailed(code: Int? = 0, error: String? = "", placement: String? = "")
    fun onCompleted(placement: String? = "")
    fun onClick(placement: String? = "")
    fun onClose(rewarded: Boolean, placement: String? = "")
}
