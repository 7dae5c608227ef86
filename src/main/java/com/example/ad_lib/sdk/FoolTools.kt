package com.example.ad_lib.sdk

import android.content.Context
import android.util.Base64

object FoolTools {

    // The SDK runs only in the apps its settings list: true when this app is the given package.
    fun isFool(context: Context, packageName: String): Boolean = context.packageName == packageName

    // The purchase-check body's encoding: Base64 (no wrap) of the UTF-8 bytes.
    fun method01(json: String?): String? = json?.let { Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.NO_WRAP) }
}
