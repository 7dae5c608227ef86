package com.example.ad_lib.sdk.models

import com.example.ad_lib.sdk.enums.SkuProductType

/** A paid or owned purchase. */
data class PurchaseInfo(
    val skuProductType: SkuProductType,
    val productIds: List<String>,
    val orderId: String?,
    val purchaseToken: String,
    val quantity: Int,
    val purchaseTime: Long,
    val isAcknowledged: Boolean
)
