/*
 * Odeeo rewarded audio banner placement; AdUnitHolder supplies all its behaviour.
 */
package odeeo

import app.ads.odeeo.AdUnitHolder
import io.odeeo.sdk.AdUnit

class AudioRewardedBannerAd : AdUnitHolder(AdUnit.PlacementType.RewardedAudioBannerAd)
