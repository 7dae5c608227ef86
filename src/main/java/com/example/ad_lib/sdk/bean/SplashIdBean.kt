/*
 * Pairs an id string with a float floor price.
 */
package com.example.ad_lib.sdk.bean

class SplashIdBean(
    var floorPrice: Float,
    var splashId: String
)
