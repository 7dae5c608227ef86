package com.example.ad_lib.sdk.models

import com.example.ad_lib.sdk.enums.SkuProductType

/** A product of the app as the store offers it. */
data class ProductInfo(
    val product: String,
    val type: SkuProductType,
    val title: String,
    val description: String,
    val price: String,
    val priceAmountMicros: Long,
    val currencyCode: String
)
