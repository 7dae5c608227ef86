/*
 * Holds one purchase report, pairing a purchase payload and its signature with an app id, gaid and
 * revenue details, and renders them as text.
 */
package com.example.ad_lib.sdk.bean

import security.StringDecryptor

data class XXXRequest(
    var app_id: String,
    var purchase_data: String,
    var signature: String,
    var gaid: String,
    var w_type: Int,
    var w_product_name:String,
    var w_d_revenue:String,
    var w_revenue: Double,
    var w_currency:String,
) {
    override fun toString(): String {
       // Appends each field, in declaration order, after a label from StringDecryptor.decrypt,
       // then closes the text with ')'.
       return StringDecryptor.decrypt("", "") + app_id +
                StringDecryptor.decrypt("", "") + purchase_data +
                StringDecryptor.decrypt("", "") + signature +
                StringDecryptor.decrypt("", "") + gaid +
                StringDecryptor.decrypt("", "") + w_type +
                StringDecryptor.decrypt("", "") + w_product_name +
                StringDecryptor.decrypt("", "") + w_d_revenue +
                StringDecryptor.decrypt("", "") + w_revenue +
                StringDecryptor.decrypt("", "") + w_currency + ')'
    }
}
