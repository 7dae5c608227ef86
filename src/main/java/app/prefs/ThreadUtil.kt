/*
 * Runs the block at once when called on the main thread. Otherwise it posts the block to a
 * main-looper handler that is created on first use.
 */
package app.prefs

import android.os.Handler
import android.os.Looper

object ThreadUtil {
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun runOnUIThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }
}
