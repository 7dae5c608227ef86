package ad.splash

import app.prefs.Logger
import com.example.ad_lib.sdk.FoolTools
import security.StringDecryptor

object FoolAppCheckTask {

    // Throws when none of the configured package names passes the FoolTools check
    fun check() {
        ActivityHolder.foolPackages?.let { packages ->
            val isFool = packages.any {
                FoolTools.isFool(ActivityHolder.instance.mApplication, it.trim())
            }
            if (!isFool) {
                throw IllegalArgumentException(StringDecryptor.decrypt("", ""))
            }
            Logger.log(StringDecryptor.decrypt("", ""))
        }
    }
}
