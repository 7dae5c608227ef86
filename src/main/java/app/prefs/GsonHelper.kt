/*
 * Uses one shared Gson. A null input returns null, not the string "null".
 */
package app.prefs

import com.google.gson.Gson

object GsonHelper {
    private val gson = Gson()

    fun toJson(any: Any?): String? = if (any == null) null else gson.toJson(any)
}
