package com.example.ad_lib.sdk.bean

/**
 * 类功能： google gp配置
 */
data class GpConfig (var isNeedPurchase:Boolean, var consumableIds:List<ProduceBean>?, var nonConsumableIds:List<ProduceBean>?, var subscribeIds:List<ProduceBean>?, var adjust_event_key:String?)
