/*
 * Destinations a share can go to, passed to WCommercialSDK.shareMessage.
 */
package com.example.ad_lib.sdk.enums

enum class ShareMethod {
    Type_WeChat,
    Type_QQ,
    Type_FaceBook,
    Type_Other,
    Type_System
}
