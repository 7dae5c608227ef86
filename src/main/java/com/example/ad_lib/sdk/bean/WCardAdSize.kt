/*
 * Describes an ad slot by width, height and a size name, with two shared presets.
 */
package com.example.ad_lib.sdk.bean

import security.StringDecryptor

class WCardAdSize(
    var width: Int, // 广告位宽
    var height: Int, // 广告位高
    var sizeName: String,
) {
    companion object {
        /**
         * The presets are shared instances with var fields, so changing one affects every user of
         * it.
         */
        val SIZE640X360 = WCardAdSize(640, 360, StringDecryptor.decrypt("", ""))
        val SIZE300X250 = WCardAdSize(300, 250, StringDecryptor.decrypt("", ""))
    }
}
