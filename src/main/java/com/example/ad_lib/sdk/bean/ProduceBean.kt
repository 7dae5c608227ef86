package com.example.ad_lib.sdk.bean

/**
 * A mutable product id paired with its price, which is stored as text.
 */
data class ProduceBean(var productId:String,
                       var dollar_price:String) {
}
