/*
 * Pairs a token with an optional list of Long keys, and compares and hashes both fields so equal
 * configs get the same hash.
 */
package com.example.ad_lib.sdk.bean

import security.StringDecryptor

data class AjConfig(
    var token: String,
    var key: List<Long>?
) {

    override fun toString(): String {
        // The key list appears in its own string form, or as null when absent.
        return StringDecryptor.decrypt("+PddvLreL48=YdGB1fYH","bp7484Yul7gGQ1o+L6RjyLriRRYhp0ceNT3iL1KvAIYzfLq4qRQPParHw7vxMWCnzRs++PCdcKM2Ofksv5Kmwg==") + token + StringDecryptor.decrypt("HgITJHh8M6Q=vA9Hyyxv","i6ou9PLGZZnm3GqNtq/cv5fUx1PC4FRCS9qYjbpt07yR+Lfm4bJZLbQ5AOFXr1z3") + key + ')'
    }

    override fun hashCode(): Int {
        var result = token.hashCode() * 31
        // List hashCode depends on element order, so the same keys in another order give a
        // different hash, and equals also treats them as different.
        result += key?.hashCode() ?: 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AjConfig) return false

        if (token != other.token) return false
        if (key != other.key) return false

        return true
    }
}
