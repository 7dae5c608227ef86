/*
 * Names a business with an app key that defaults to empty, and gives it value equality and a
 * matching hash over both fields.
 */
package com.example.ad_lib.sdk.bean

import security.StringDecryptor

data class BusinessBean(
    var name: String,
    var appKey: String = ""
) {


    override fun toString(): String {
        return StringDecryptor.decrypt("J3anzD/hGBH=W11xa0U2","O2VgPrUV/i6HNylfSF2+evGI0uY9ZdMZliZw/08RYEPqu2WAeWJtxBt+p0rm7Vzl") + name + StringDecryptor.decrypt("l6NFDX+q/ck==IZyuGxd","K3IeakqB0XOgjJx6cI4TM2DVrKV+S3iXKgaRfsQ4YsWs5ob4zTEcO2t6C0M/YI36") + appKey + ')'
    }

    override fun hashCode(): Int {
        // Uses the usual 31-based mix: for a name hash h1 and an appKey hash h2 the result is
        // 31*h1 + h2, and Int overflow wraps silently.
        var result = name.hashCode()
        result = 31 * result + appKey.hashCode()
        return result
    }

    /**
     * Both fields are non-null, so plain != checks are enough; two beans that differ only in
     * appKey are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BusinessBean) return false

        if (name != other.name) return false
        if (appKey != other.appKey) return false

        return true
    }
}
