package ad.splash

import app.prefs.Logger

// Ad debug lines: tag, sub-tag and message, to the SDK log
object AdDebugLog {
    fun log(tag: String, subTag: String, msg: CharSequence) {
        Logger.log("$tag $subTag $msg".trim())
    }
}
