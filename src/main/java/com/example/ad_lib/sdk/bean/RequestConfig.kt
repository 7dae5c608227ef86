package com.example.ad_lib.sdk.bean

/**
 * A mutable app name and app id, and data class equality compares both.
 */
data class RequestConfig(var app_name:String,
                         var app_id:String){
}
