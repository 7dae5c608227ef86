/*
 * Maps integer ad type codes 1 to 11 to key strings and back. StringDecryptor produces each key
 * string when the object is first initialized. getAdTypeValue turns a key into its code, and
 * getAdTypeName turns a code back into a key. The two functions undo each other only while all
 * eleven keys are distinct strings.
 */
package ad.splash

import security.StringDecryptor

object AdType {
    fun getAdTypeValue(key: String): Int {
        // Branches are tested in order, so if two keys hold equal strings, the lower code wins. A
        // key that matches none of them yields 0.
        when (key) {
            adTypeKey1 -> return 1
            adTypeKey2 -> return 2
            adTypeKey3 -> return 3
            adTypeKey4 -> return 4
            adTypeKey5 -> return 5
            adTypeKey6 -> return 6
            adTypeKey7 -> return 7
            adTypeKey8 -> return 8
            adTypeKey9 -> return 9
            adTypeKey10 -> return 10
            adTypeKey11 -> return 11
            else -> return 0
        }
    }

    @JvmField
    val adTypeKey4: String = StringDecryptor.decrypt("", "")

    @JvmField
    val adTypeKey2: String = StringDecryptor.decrypt("", "")

    @JvmField
    val adTypeKey3: String = StringDecryptor.decrypt("", "")

    @JvmField
    val adTypeKey7: String = StringDecryptor.decrypt("", "")

    init {
        // Decrypted value is not kept
        StringDecryptor.decrypt("", "")
    }

    @JvmField
    val adTypeKey1: String = StringDecryptor.decrypt("", "")

    @JvmField
    val adTypeKey5: String = StringDecryptor.decrypt("", "")

    @JvmField
    val adTypeKey6: String = StringDecryptor.decrypt("", "")

    @JvmField
    val adTypeKey8: String = StringDecryptor.decrypt("", "")

    @JvmField
    val adTypeKey9: String = StringDecryptor.decrypt("", "")

    @JvmField
    val adTypeKey10: String = StringDecryptor.decrypt("", "")

    @JvmField
    val adTypeKey11: String = StringDecryptor.decrypt("", "")

    // Unknown values fall back to the first type
    fun getAdTypeName(adType: Int): String {
        // As a round-trip example, getAdTypeName(getAdTypeValue(adTypeKey5)) gives adTypeKey5, but
        // an unmatched key maps to 0 and comes back as adTypeKey1.
        when (adType) {
            1 -> return adTypeKey1
            2 -> return adTypeKey2
            3 -> return adTypeKey3
            4 -> return adTypeKey4
            5 -> return adTypeKey5
            6 -> return adTypeKey6
            7 -> return adTypeKey7
            8 -> return adTypeKey8
            9 -> return adTypeKey9
            10 -> return adTypeKey10
            11 -> return adTypeKey11
            else -> return adTypeKey1
        }
    }
}
