/*
 * Generic one-method callback that hands back a single result of type T.
 */
package com.example.ad_lib.sdk.bean

interface WCallback<T> {
    fun onCall(result: T)
}
