/*
 * Writes to logcat only when ActivityHolder.isOpenLog is set, but forwards every line to the
 * listener, if one is set.
 */
package app.prefs

import ad.splash.ActivityHolder
import android.util.Log
import com.example.ad_lib.sdk.WLogListener

object Logger {
    private const val TAG = "WSDK"
    var mWLogListener: WLogListener? = null

    fun log(msg: String) {
        if (ActivityHolder.isOpenLog) Log.d(TAG, msg)
        mWLogListener?.onLog(msg)
    }
}
