package com.example.ad_lib.example

import android.app.Application
import com.example.ad_lib.sdk.WCommercialSDK

/** The example app's Application: starts the SDK as an app does. */
open class ExampleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        WCommercialSDK.setOpenLog(true)
        WCommercialSDK.init(this)
    }
}
