package com.example.ad_lib.sdk.enums

/** Kinds of purchase failure reported through onPurchaseFail (errorTypeName). */
enum class ErrorType {
    BILLING_UNAVAILABLE,
    PRODUCT_NOT_FOUND,
    USER_CANCELED,
    PURCHASE_ERROR,
    CONSUME_ERROR,
    ACKNOWLEDGE_ERROR
}
