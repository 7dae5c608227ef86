/*
 * Formats the current local date-time, in the system default zone, with one pattern built once on
 * first use of the object.
 */
package app.prefs

import security.StringDecryptor
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object DateFormatter {
    private val formatter =
        DateTimeFormatter.ofPattern(StringDecryptor.decrypt("", ""))

    fun getDateFormatString(): String {
        return LocalDateTime.now().format(formatter)
    }
}
