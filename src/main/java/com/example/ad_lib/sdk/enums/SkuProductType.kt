package com.example.ad_lib.sdk.enums

/** How a product is finished after payment: consumed, or acknowledged (non-consumable, subscription). */
enum class SkuProductType {
    CONSUMABLE,
    NON_CONSUMABLE,
    SUBSCRIPTION
}
