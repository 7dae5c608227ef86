/*
 * Forwards full-screen events of a shown app-open ad to the owner's listener, tagged with the
 * position given to show. It sets owner.ad to null on dismissal or show failure, so a new load is
 * needed before the next show.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenFullScreenCallback(
    private val owner: AppOpenAdProvider,
    private val adPosition: String
) : FullScreenContentCallback() {
    
    override fun onAdClicked() {
        owner.mAdListener?.onClick(adPosition)
    }
    
    override fun onAdDismissedFullScreenContent() {
        owner.ad = null
        owner.mAdListener?.onClose(true, adPosition)
    }
    
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        owner.ad = null
        owner.mAdListener?.onShowFailed(error.code, error.message, adPosition)
    }
    
    override fun onAdImpression() {
        // Shown is reported on the impression event; onAdShowedFullScreenContent does nothing.
        owner.mAdListener?.onShow(adPosition)
    }
    
    override fun onAdShowedFullScreenContent() {}
}
