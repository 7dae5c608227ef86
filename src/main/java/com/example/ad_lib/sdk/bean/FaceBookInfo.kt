/*
 * Mutable data class holding a Facebook user's id, name and avatar URL.
 */
package com.example.ad_lib.sdk.bean

data class FaceBookInfo (var id:String,var name:String,var avatarUrl:String)
