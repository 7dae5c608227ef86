package app.prefs

import security.StringDecryptor

object HexByteFormatter : Function1<Byte, CharSequence> {
    override fun invoke(p1: Byte): CharSequence {
        return String.format(StringDecryptor.decrypt("", ""), p1)
    }
}
