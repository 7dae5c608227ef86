/*
 * Formats one byte with a format pattern, so it can be passed straight to joinToString.
 */
package app.prefs

import security.StringDecryptor

object HexByteFormatter : Function1<Byte, CharSequence> {
    override fun invoke(byte: Byte): CharSequence {
        return String.format(StringDecryptor.decrypt("", ""), byte)
    }
}
