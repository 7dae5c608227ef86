/*
 * After a 300 ms delay, increments a stored counter and loads a configured splash unless one ran
 * within the last second.
 */
package ad.splash

import app.prefs.Logger
import app.prefs.PreferencesManager
import com.example.ad_lib.ad.SplashManager
import kotlinx.coroutines.delay
import security.StringDecryptor

object SplashCooldownTask {

    suspend fun run() {
        delay(300L)
        // For example, if splashTime was set 700 ms before this check, it returns without counting
        // or loading.
        if (System.currentTimeMillis() - SplashManager.splashTime < 1000L) return

        SplashManager.splashTime = System.currentTimeMillis()
        val count = PreferencesManager.obtain().getInt(StringDecryptor.decrypt("", ""), 0) + 1
        Logger.log(StringDecryptor.decrypt("", "") + count)
        PreferencesManager.obtain().save(StringDecryptor.decrypt("", ""), count)

        SplashManager.instance.loadSplashWithConfig()
    }
}
