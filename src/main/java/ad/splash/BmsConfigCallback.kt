package ad.splash

import app.remote.NetworkClient
import com.example.ad_lib.sdk.bean.WCallback
import kotlin.jvm.internal.Ref

class BmsConfigCallback(
    private val handled: Ref.BooleanRef
) : WCallback<Boolean> {

    override fun onCall(result: Boolean) {
        if (handled.element) return
        handled.element = true

        ActivityHolder.instance.mWCommercialAdCallBack?.onBMSConfigCallBack(
            result,
            NetworkClient.instance.infoConfig
        )
        ActivityHolder.instance.checkPrivacy()
    }
}
