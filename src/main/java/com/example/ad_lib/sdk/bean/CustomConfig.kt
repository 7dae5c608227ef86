/*
 * Pairs a privacy string with an optional list of CustomAdConfig entries, and overrides the data
 * class members so that list hashing and comparison rely on each entry's own hashCode and equals.
 */
package com.example.ad_lib.sdk.bean

import security.StringDecryptor

// 定义 CustomConfig 数据类，用于表示自定义配置
data class CustomConfig(
    var adPrivacy: String,
    var adCustomList: List<CustomAdConfig>?
)
{
    override fun hashCode(): Int {
        var result = adPrivacy.hashCode()
        // A null list adds 0, so a privacy hash of 5 gives 31 * 5 + 0 = 155; an empty list adds 1.
        result = 31 * result + (adCustomList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append(StringDecryptor.decrypt("", ""))
            append(adPrivacy)
            append(StringDecryptor.decrypt("", ""))
            // A null list is appended as the text null.
            append(adCustomList)
            append(')')
        }
    }

    /**
     * 手动重写 equals 方法，逐个比较属性
     */
    override fun equals(other: Any?): Boolean {
        return when {
            // 引用相等，直接返回 true
            this === other -> true
            // 类型不同，返回 false
            other !is CustomConfig -> false
            // 开始比较每个属性，如果有不同则返回 false
            adPrivacy != other.adPrivacy -> false
            // Lists match only when both are null or hold equal entries in the same order.
            adCustomList != other.adCustomList -> false
            else -> true
        }
    }
}
