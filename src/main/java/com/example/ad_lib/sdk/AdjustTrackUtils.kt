/*
 * Forwards an Adjust event to the Adjust SDK only once ActivityHolder.mIsAdjustInitSuccess reports
 * a successful init. Otherwise, or when the event is null, it logs and drops the event without
 * queuing it.
 */
package com.example.ad_lib.sdk

import security.StringDecryptor

import ad.splash.ActivityHolder

import app.prefs.GsonHelper
import app.prefs.Logger

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

object AdjustTrackUtils {

    fun trackEvent(adjustEvent: AdjustEvent?) {
        if (!ActivityHolder.mIsAdjustInitSuccess) {
            Logger.log(StringDecryptor.decrypt("", ""))
            return
        }
        if (null == adjustEvent) {
            Logger.log(StringDecryptor.decrypt("", ""))
            return
        }
        Adjust.trackEvent(adjustEvent)
        Logger.log(StringDecryptor.decrypt("", "") + GsonHelper.toJson(adjustEvent))
    }
}
