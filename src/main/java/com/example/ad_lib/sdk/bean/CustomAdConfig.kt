/*
 * Holds one custom ad entry (text, image and video URLs, a deep link, a package name, a rating, a
 * weight and RAM bounds), all mutable. Its hand-written toString, hashCode and equals replace the
 * ones a data class would generate. hashCode uses every field that equals compares, so equal
 * entries hash alike.
 */
package com.example.ad_lib.sdk.bean

import security.StringDecryptor
import app.hash.HashUtil

// 定义 CustomAdConfig 数据类，用于表示自定义广告配置
data class CustomAdConfig(
    var adDescription: String,
    var adTitle: String,
    var appIconUrl: String,
    var appName: String,
    var backgroundUrl: String,
    var bannerUrl: String,
    var deepLink: String,
    var packName: String,
    var privacyUrl: String,
    var rating: Float,
    var videoUrl: String,
    var weight: Double,
    var minRam: Double,
    var maxRam: Double
)
{
    /**
     * Puts a StringDecryptor.decrypt result before each of the fourteen fields in constructor
     * order and closes with ')'; numbers are appended in their own text form.
     */
    override fun toString(): String {
        return buildString {
            append(StringDecryptor.decrypt("", ""))
            append(adDescription)
            append(StringDecryptor.decrypt("", ""))
            append(adTitle)
            append(StringDecryptor.decrypt("", ""))
            append(appIconUrl)
            append(StringDecryptor.decrypt("", ""))
            append(appName)
            append(StringDecryptor.decrypt("", ""))
            append(backgroundUrl)
            append(StringDecryptor.decrypt("", ""))
            append(bannerUrl)
            append(StringDecryptor.decrypt("", ""))
            append(deepLink)
            append(StringDecryptor.decrypt("", ""))
            append(packName)
            append(StringDecryptor.decrypt("", ""))
            append(privacyUrl)
            append(StringDecryptor.decrypt("", ""))
            append(rating)
            append(StringDecryptor.decrypt("", ""))
            append(videoUrl)
            append(StringDecryptor.decrypt("", ""))
            append(weight)
            append(StringDecryptor.decrypt("", ""))
            append(minRam)
            append(StringDecryptor.decrypt("", ""))
            append(maxRam)
            append(')')
        }
    }

    /**
     * 按属性依次计算 hashCode
     */
    override fun hashCode(): Int {
        // Folds the fields in constructor order with Int overflow wrapping. String fields go
        // through HashUtil.mixHash with the running result and 31, while rating, weight and the
        // RAM bounds add their hash and then multiply by 31.
        var result = adDescription.hashCode() * 31
        result = HashUtil.mixHash(adTitle, result, 31)
        result = HashUtil.mixHash(appIconUrl, result, 31)
        result = HashUtil.mixHash(appName, result, 31)
        result = HashUtil.mixHash(backgroundUrl, result, 31)
        result = HashUtil.mixHash(bannerUrl, result, 31)
        result = HashUtil.mixHash(deepLink, result, 31)
        result = HashUtil.mixHash(packName, result, 31)
        result = HashUtil.mixHash(privacyUrl, result, 31)
        // For example, a running result of 2 and a rating hash of 10 give (10 + 2) * 31 = 372;
        // changing a field or this order changes the hash.
        result = (rating.hashCode() + result) * 31
        result = HashUtil.mixHash(videoUrl, result, 31)
        result = (weight.hashCode() + result) * 31
        result = (minRam.hashCode() + result) * 31
        // maxRam is added with no final multiply, so it is the last term.
        return maxRam.hashCode() + result
    }

    /**
     * 手动重写 equals 方法，逐个比较属性
     */
    override fun equals(other: Any?): Boolean {
        // Checks fields in the same order as hashCode and stops at the first mismatch; strings are
        // compared by content.
        return when {
            // 引用相等，直接返回 true
            this === other -> true
            // 类型不同，返回 false
            other !is CustomAdConfig -> false
            // 开始比较每个属性，如果有不同则返回 false
            adDescription != other.adDescription -> false
            adTitle != other.adTitle -> false
            appIconUrl != other.appIconUrl -> false
            appName != other.appName -> false
            backgroundUrl != other.backgroundUrl -> false
            bannerUrl != other.bannerUrl -> false
            deepLink != other.deepLink -> false
            packName != other.packName -> false
            privacyUrl != other.privacyUrl -> false
            // compareTo, rather than !=, treats NaN as equal to NaN and 0.0 as different from
            // -0.0. This matches Float and Double hashCode, which keeps equals and hashCode
            // consistent.
            rating.compareTo(other.rating) != 0 -> false
            videoUrl != other.videoUrl -> false
            weight.compareTo(other.weight) != 0 -> false
            minRam.compareTo(other.minRam) != 0 -> false
            maxRam.compareTo(other.maxRam) != 0 -> false
            else -> true
        }
    }
}
