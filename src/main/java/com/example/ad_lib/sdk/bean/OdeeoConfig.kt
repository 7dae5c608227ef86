package com.example.ad_lib.sdk.bean

/**
 * Immutable settings made of a required, non-null app id and four placement ids that may each be
 * null.
 */
data class OdeeoConfig(val app_id:String,
                       val audio_banner_placement_id:String?,
                       val audio_icon_placement_id:String?,
                       val audio_rewarded_banner_placement_id:String?,
                       val audio_rewarded_icon_placement_id:String?) {
}
