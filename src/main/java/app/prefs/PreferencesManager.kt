/*
 * Typed access to one private SharedPreferences file. Each obtain call wraps the file in a new
 * Prefs. Reads go through a snapshot of all entries, so a missing key or a value stored under
 * another type returns the default instead of throwing.
 */
package app.prefs

import ad.splash.ActivityHolder
import android.content.Context
import android.content.SharedPreferences

object PreferencesManager {
    // Per-day keys: the splash show count and the cold-start mark
    val splashShowCountKey: String get() = "splash_show_count_" + DateFormatter.getDateFormatString()
    val coldStartKey: String get() = "splash_cold_start_" + DateFormatter.getDateFormatString()

    fun obtain(): Prefs = Prefs(ActivityHolder.mApplication.getSharedPreferences("wsdk_prefs", Context.MODE_PRIVATE))

    class Prefs(private val sp: SharedPreferences) {
        // The cast uses the reified T, so a stored Int read through get(key, "x") gives "x".
        private inline fun <reified T> read(key: String, default: T): T = sp.all[key] as? T ?: default

        fun get(key: String, default: String): String = read(key, default)
        fun get(key: String, default: Boolean): Boolean = read(key, default)
        fun getInt(key: String, default: Int): Int = read(key, default)
        fun getFloat(key: String, default: Float): Float = read(key, default)
        fun getBoolean(key: String, default: Boolean): Boolean = read(key, default)
        fun getString(key: String): String? = sp.all[key] as? String
        fun getString(key: String, default: String): String? = read(key, default)
        fun setString(key: String, value: String) = save(key, value)

        // Int, Float, Boolean and Long keep their type. Anything else, a Double included, is
        // stored as its toString, so 1.5 saved as a Double reads back only as the string "1.5".
        fun save(key: String, value: Any) {
            val editor = sp.edit()
            when (value) {
                is Int -> editor.putInt(key, value)
                is Float -> editor.putFloat(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Long -> editor.putLong(key, value)
                else -> editor.putString(key, value.toString())
            }
            // apply writes asynchronously, but a read through a new Prefs right afterwards already
            // sees the value.
            editor.apply()
        }
    }
}
