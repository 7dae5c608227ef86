/*
 * Checks that a data message given to MyFirebaseMessagingService leads WorkManager to run
 * MyWorker. It polls through TestHost.waitUntil until some work tagged with the worker's class
 * name has SUCCEEDED.
 */
package com.example.ad_lib.firebase

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.example.ad_lib.TestHost
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    // Job 12: a data message starts MyWorker through WorkManager.
    @Test
    fun dataMessageRunsTheWorker() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage("sender", mapOf("k" to "v"), null))
        // WorkManager tags each request with its worker's class name, and that tag is what this
        // query matches.
        val query = WorkQuery.Builder.fromTags(listOf(MyWorker::class.java.name)).build()
        assertTrue(TestHost.waitUntil {
            WorkManager.getInstance(TestHost.app()).getWorkInfos(query).get().any { it.state == WorkInfo.State.SUCCEEDED }
        })
    }
}
