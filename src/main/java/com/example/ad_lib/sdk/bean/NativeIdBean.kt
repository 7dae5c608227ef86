/*
 * Mutable nativeId and floorPrice pair; a plain class, so equality is by reference.
 */
package com.example.ad_lib.sdk.bean

class NativeIdBean(var floorPrice: Float, var nativeId: String) {
}
