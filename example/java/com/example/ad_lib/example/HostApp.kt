package com.example.ad_lib.example

import android.Manifest
import androidx.startup.InitializationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The host's part under Robolectric, before the example app starts: what an app's merged manifest and start give
 * (granted permissions, androidx.startup's provider for ProcessLifecycleOwner, WorkManager).
 */
class HostApp : ExampleApp() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.VIBRATE, Manifest.permission.POST_NOTIFICATIONS
        )
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, Configuration.Builder().build())
        super.onCreate()
    }
}
