/*
 * An Odeeo audio icon placement; AdUnitHolder supplies all its behaviour.
 */
package odeeo

import app.ads.odeeo.AdUnitHolder
import io.odeeo.sdk.AdUnit

class AudioIconAd : AdUnitHolder(AdUnit.PlacementType.AudioIconAd)
