/*
 * Bundles settings in one mutable data class; thConfig, fool, the token and odeeoConfig may be
 * null.
 */
package com.example.ad_lib.sdk.bean

data class SDKConfig(
    var isAppKey: String,
    var requestConfig: RequestConfig,
    var ajConfig: AjConfig,
    var thConfig: ThinkingConfig?,
    var gpConfig: GpConfig,
    var fool: MutableList<String>?,
    var sdk_ad_revenue_01_token: String?,
    var odeeoConfig: OdeeoConfig?,
)
