/*
 * Walks NetworkClient.mAdConfigList on the UI thread. For each ad type key not yet in
 * AdConfig.mLoaderMap, it stores a new AdLoader and then calls loadAd with an AdEventListener for
 * that key. An entry whose network has not finished init is skipped, so a later call can pick it
 * up.
 */
package ad.splash

import ad.callback.AdLoader
import app.prefs.Logger
import app.prefs.ThreadUtil
import app.remote.NetworkClient

// Preloads the configured ads: one loader per ad type key, once its network has started
object AdCache {
    fun checkAdCache() {
        ThreadUtil.runOnUIThread {
            for (bean in NetworkClient.mAdConfigList) {
                if (AdConfig.mLoaderMap.containsKey(bean.type)) continue
                val network = AdConfig.mBusinessMap[bean.business]
                // A business name that is absent from mBusinessMap gives a null network, and its
                // entry loads at once.
                if (network != null && !network.isInitSuccess()) continue
                Logger.log("preload ad: ${bean.name} ${bean.business} ${bean.adPosition}")
                val loader = AdLoader(bean.type, bean.name, bean)
                AdConfig.mLoaderMap[bean.type] = loader
                loader.loadAd(AdEventListener(bean.type))
            }
        }
    }
}
