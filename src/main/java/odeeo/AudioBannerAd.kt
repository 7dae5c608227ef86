/*
 * An Odeeo audio banner placement; AdUnitHolder supplies all its behaviour.
 */
package odeeo

import app.ads.odeeo.AdUnitHolder
import io.odeeo.sdk.AdUnit

class AudioBannerAd : AdUnitHolder(AdUnit.PlacementType.AudioBannerAd)
