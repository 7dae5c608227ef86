package app.prefs

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import security.StringDecryptor

object VibratorHelper {
    @Suppress("DEPRECATION")
    fun vibrate(mContext: Context, milliseconds: Long) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (mContext.getSystemService(StringDecryptor.decrypt("", "")) as VibratorManager).defaultVibrator!!
        } else {
            mContext.getSystemService(StringDecryptor.decrypt(
                "", ""
            )) as Vibrator
        }
        vibrator.vibrate(milliseconds)
    }

    @Suppress("DEPRECATION")
    fun vibrate(mContext: Context, pattern: LongArray, repeat: Int) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (mContext.getSystemService(StringDecryptor.decrypt("", "")) as VibratorManager).defaultVibrator!!
        } else {
            mContext.getSystemService(StringDecryptor.decrypt(
                "", ""
            )) as Vibrator
        }
        vibrator.vibrate(pattern, repeat)
    }

    @Suppress("DEPRECATION")
    fun vibrateCancel(mContext: Context) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (mContext.getSystemService(StringDecryptor.decrypt("", "")) as VibratorManager).defaultVibrator!!
        } else {
            mContext.getSystemService(StringDecryptor.decrypt(
                "", ""
            )) as Vibrator
        }
        try {
            vibrator.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
