/*
 * States kept in AdBase.mAdLoadType; RewardedAd moves between IDLE, LOADING and READY.
 */
package ad.callback

enum class AdLoadState {
    IDLE, LOADING, LOADED, READY, SUCCESS, FAILED
}
