/*
 * Holds one ad configuration entry made of a name, type, business and optional position. Equality
 * compares all four fields, and the hash is built from the same four. toString joins decrypted
 * label text with each field value.
 */
package com.example.ad_lib.sdk.bean

import app.hash.HashUtil
import security.StringDecryptor

data class AdConfigBean (
    var name: String,
    var type: String,
    var business: String,
    var adPosition: String? = ""
){
    override fun toString(): String {
        return StringDecryptor.decrypt("DqtpLzT+CGA=GakK","wWMwAVPlAFNgJzrvtEtUBCXJXMdzaTsbOYg0PxO7zyVlLy0XTyg4CLgWJf3u9ciNQZ0MaiM5/AqVy4qi9fGydHBYijvYaRIOTl8np2iOh9MIHT+pKPDu1Q==") + name + StringDecryptor.decrypt("sk9Pr+BGvO0=RqRphQem","KtYaD7fMiAwkDonrDtznouj/KZJynIA5yy8NKyjy1YU=") + type + StringDecryptor.decrypt("Ods2BsHAHqw6bT6P","tmHyasSWAG8Ja/mu0f+q49lldPDgocvyieQB06yHNaM=") + business + StringDecryptor.decrypt("7rFnnFuFTw==bxqE8fK6","1HWc/m6bJOSrMCUpjbrnmAkZmeFeSWOR1Ts6ReJAP2Jzd7koDfefpYZugn8mTZbE") + adPosition + ')'
    }

    override fun hashCode(): Int {
        // Seeds the hash from name times 31; the next two steps fold in type and business through
        // HashUtil.mixHash with 31 passed as its last argument.
        var result = name.hashCode() * 31
        result = HashUtil.mixHash(type, result, 31)
        result = HashUtil.mixHash(business, result, 31)
        // The position is added last without a multiplier, and a null position contributes 0.
        result += adPosition?.hashCode() ?: 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdConfigBean) return false

        if (name != other.name) return false
        if (type != other.type) return false
        if (business != other.business) return false
        // The empty-string default and null are different values here, so a bean left at the
        // default never equals one whose adPosition was set to null.
        if (adPosition != other.adPosition) return false

        return true
    }
}
