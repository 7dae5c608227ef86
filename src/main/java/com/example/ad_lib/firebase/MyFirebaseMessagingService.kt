/*
 * Handles incoming Firebase Cloud Messaging pushes and token refreshes. A message with a data
 * payload enqueues a one-time MyWorker job through WorkManager. A message with a notification
 * payload is shown as a system notification on the channel named by
 * default_notification_channel_id, and tapping it opens ActivityHolder.messageIntent if one is
 * set. The two payload checks are independent, so one message can take both paths. A refreshed
 * token is passed to ActivityHolder.mWCommercialAdCallBack.
 */
package com.example.ad_lib.firebase

import security.StringDecryptor

import ad.splash.ActivityHolder

import app.prefs.Logger

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.text.TextUtils

import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.example.ad_lib.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.log(StringDecryptor.decrypt("", "") + remoteMessage.from)
        // Check if message contains a data payload.
        if (!remoteMessage.data.isEmpty()) {
            Logger.log(StringDecryptor.decrypt("", "") + remoteMessage.from)

            // A new request is built for each message and enqueued without a unique name, so
            // repeated data messages queue separate jobs rather than replacing one.
            val work = OneTimeWorkRequest.Builder(MyWorker::class.java).build()
            WorkManager.getInstance(this).beginWith(work).enqueue()
        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Logger.log(StringDecryptor.decrypt("", "") + remoteMessage.from)
            val channelId = getString(R.string.default_notification_channel_id)

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(remoteMessage.notification!!.title)
                .setContentText(remoteMessage.notification!!.body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)

            // 点击消息是触发的意图
            val messageIntent = ActivityHolder.messageIntent
            // Without a stored intent, the notification is posted with no tap action.
            if (null != messageIntent) {
                // The flag is added to the shared instance held by ActivityHolder, not to a copy,
                // so it stays set on that intent for later uses.
                messageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Request code 0 without FLAG_UPDATE_CURRENT means a later call with an equivalent
                // intent gets the existing PendingIntent back, keeping its original extras.
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    messageIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                notificationBuilder.setContentIntent(pendingIntent)
            }

            val notificationManager =
                getSystemService(StringDecryptor.decrypt("", "")) as NotificationManager

            // Creating a channel whose id already exists does not reset the importance the user
            // chose, so repeating this for each message keeps user settings.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    StringDecryptor.decrypt("", ""),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )

            // The fixed id 0 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
        }
    }


    override fun onNewToken(token: String) {
        Logger.log(StringDecryptor.decrypt("", ""))
        val callback = ActivityHolder.mWCommercialAdCallBack
        // Empty tokens, and tokens that arrive while no callback is registered, are dropped; the
        // token is not stored here for later delivery.
        if (!TextUtils.isEmpty(token) && null != callback) {
            callback.onFCMTokenCallBack(true, token, null)
        }
    }

    companion object {
        private val TAG = StringDecryptor.decrypt("", "")
    }
}
