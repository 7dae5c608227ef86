/*
 * Response envelope pairing a status code and message with non-null location Data.
 */
package com.example.ad_lib.sdk.bean

data class IpInfo(
        val code: Int,
        val data: Data,
        val msg: String
)
