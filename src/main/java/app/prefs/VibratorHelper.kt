/*
 * Gets the device vibrator, then starts or cancels vibration. On API 31 (VERSION_CODES.S) and
 * above, it takes the default vibrator from the VibratorManager service. Below that, it casts the
 * Vibrator service directly. Both paths call the deprecated vibrate overloads, and every method
 * repeats this lookup.
 */
package app.prefs

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import security.StringDecryptor

object VibratorHelper {
    @Suppress("DEPRECATION")
    fun vibrate(context: Context, milliseconds: Long) {
        // The cast throws if the service returned is not of the expected type, and nothing here
        // catches that.
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(StringDecryptor.decrypt("", "")) as VibratorManager).defaultVibrator
        } else {
            context.getSystemService(StringDecryptor.decrypt(
                "", ""
            )) as Vibrator
        }
        vibrator.vibrate(milliseconds)
    }

    @Suppress("DEPRECATION")
    fun vibrate(context: Context, pattern: LongArray, repeat: Int) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(StringDecryptor.decrypt("", "")) as VibratorManager).defaultVibrator
        } else {
            context.getSystemService(StringDecryptor.decrypt(
                "", ""
            )) as Vibrator
        }
        vibrator.vibrate(pattern, repeat)
    }

    @Suppress("DEPRECATION")
    fun vibrateCancel(context: Context) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(StringDecryptor.decrypt("", "")) as VibratorManager).defaultVibrator
        } else {
            context.getSystemService(StringDecryptor.decrypt(
                "", ""
            )) as Vibrator
        }
        // Only cancel is guarded: an exception is printed and ignored, while a failure in the
        // lookup above still propagates.
        try {
            vibrator.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
