package com.example.ad_lib.sdk.enums

/** The Play Billing product type of owned purchases (onPurchasedProductsFetched). */
enum class ProductType {
    INAPP,
    SUBS
}
