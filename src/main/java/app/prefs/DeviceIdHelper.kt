/*
 * Supplies device identifiers: an advertising ID fetched in the background and saved to
 * preferences, a cached getter that reads it back, and a synchronous ID picked from serial,
 * ANDROID_ID or a random UUID, then hashed to hex. The fetch and the getter share state only
 * through the preference key, not the field.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import security.StringDecryptor

object DeviceIdHelper {

     /**
      * The getter reloads from preferences whenever the cached value is null or empty, so reads
      * made before the background fetch finishes keep retrying on later calls.
      */
     var gaId: String? = null
        get() {
            if (TextUtils.isEmpty(field)) {
                field = PreferencesManager.obtain().getString(StringDecryptor.decrypt("", ""))
            }
            return field
        }
        private set

    /**
     * 异步获取广告ID
     */
    fun getAdvertisingIdInfoAsync(context: Context) {
        lateinit var adId: String
        // Fire-and-forget: the caller returns at once and gets no result; the ID only becomes
        // visible through preferences.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // This call blocks on Play services, which is why it runs on the IO dispatcher.
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                adId = advertisingIdInfo.id.toString()
                Logger.log(StringDecryptor.decrypt("", "") + adId)
                // 保存到SharedPreferences
                try {
                    PreferencesManager.obtain().setString(StringDecryptor.decrypt("", ""), adId)
                    Logger.log(StringDecryptor.decrypt("", "") + adId)
                } catch (e: Exception) {
                    Logger.log(StringDecryptor.decrypt("", "") + e.message)
                }
            } catch (e: Exception) {
                adId = ""
            }
        }
    }

    @SuppressLint("HardwareIds")
    fun generateUniqueId(context: Context): String {
        // 方法1：基于 ANDROID_ID
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        // 方法2：基于 Build.SERIAL
        val serialId = Build.SERIAL

        // 方法3：随机生成的 UUID
        val uuid = UUID.randomUUID().toString()

        // 选择最可靠的标识符
        var deviceId = when {
            // Serial is preferred over ANDROID_ID; each is skipped when null, empty or equal to
            // one rejected value. If both are skipped, the UUID makes the result differ on every
            // call.
            !serialId.isNullOrEmpty() && serialId != StringDecryptor.decrypt("", "") -> serialId
            !androidId.isNullOrEmpty() && androidId != StringDecryptor.decrypt("", "") -> androidId
            else -> uuid
        }
        Logger.log(
            StringDecryptor.decrypt(
                "",
                ""
            ) + androidId + StringDecryptor.decrypt(
                "",
                ""
            ) + serialId + StringDecryptor.decrypt(
                "",
                ""
            ) + uuid + StringDecryptor.decrypt("", "") + deviceId
        )
        // If the digest algorithm cannot be obtained, the unhashed identifier is returned.
        try {
            val digest = MessageDigest.getInstance(StringDecryptor.decrypt("", ""))
            val hashBytes = digest.digest(deviceId.toByteArray())
            // Each hash byte goes through HexByteFormatter and the pieces are joined with no
            // separator.
            deviceId =
                hashBytes.joinToString("") { HexByteFormatter(it) }
        } catch (_: Exception) {
        }

        return deviceId
    }

    /**
     * Runs the decryptor once when the object is first initialised; the result is discarded.
     */
    init {
        StringDecryptor.decrypt("", "")
    }
}
