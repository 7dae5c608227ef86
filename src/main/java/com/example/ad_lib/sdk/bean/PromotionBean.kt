package com.example.ad_lib.sdk.bean

/**
 * A mutable pair of a fractional weight and a package name.
 */
data class PromotionBean(var weight:Double,
                         var packName:String) {
}
