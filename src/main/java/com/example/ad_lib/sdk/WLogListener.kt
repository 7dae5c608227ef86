/*
 * Callback that receives each SDK log line as one string.
 */
package com.example.ad_lib.sdk

interface WLogListener {
    fun onLog(log: String)
}
