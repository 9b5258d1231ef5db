/*
 * Validates a custom-sound push and hands its display to a background worker. show returns
 * silently unless sound_url is an https URL with a host. It then picks a notification ID and packs
 * the payload fields, plus the content intent serialized as a URI string, into WorkManager input
 * data. Finally it enqueues one-time work that waits for a network connection. Nothing is posted
 * here, and the worker receives everything it needs through the input data.
 */
package com.sellara.valmevo.notification.custom.types

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.sellara.valmevo.notification.custom.CustomNotificationHandler
import com.sellara.valmevo.notification.custom.CustomNotificationPayload
import com.sellara.valmevo.notification.custom.sound.CustomSoundNotificationWorker

/**
 * Custom sound notification handler.
 *
 * Only an https `sound_url` with a host is accepted. The payload is handed to
 * [CustomSoundNotificationWorker], which runs once a network connection is available.
 */
object CustomSoundNotification : CustomNotificationHandler {
    private const val WORK_TAG = "custom_sound_notification"

    override val notificationType: String = "CUSTOM_SOUND"

    override fun show(
        context: Context,
        payload: CustomNotificationPayload,
        contentIntent: Intent
    ) {
        // A missing sound_url ends the call with nothing scheduled.
        val soundUrl = payload.optionalValue("sound_url") ?: return
        val parsedUrl = Uri.parse(soundUrl)
        if (!parsedUrl.scheme.equals("https", ignoreCase = true) || parsedUrl.host.isNullOrBlank()) {
            return
        }

        // "42" gives 42, while "0" or "abc" falls back to the clock. The mask keeps the low 31
        // bits so the Int is non-negative, and coerceAtLeast(1) turns a masked 0 into 1.
        val notificationId = payload.optionalValue("notification_id")
            ?.toIntOrNull()
            ?.takeIf { it != 0 }
            ?: (System.currentTimeMillis() and 0x7fffffffL).toInt().coerceAtLeast(1)

        val inputData = Data.Builder()
            .putString("title", payload.title)
            .putString("sub_text", payload.optionalValue("sub_text"))
            .putString("sound_url", soundUrl)
            .putString("sound_key", payload.optionalValue("sound_key"))
            .putString("image_url", payload.optionalValue("image_url"))
            .putString("content_intent_uri", contentIntent.toUri(Intent.URI_INTENT_SCHEME))
            .putInt("notification_id", notificationId)
            .build()

        val request = OneTimeWorkRequest.Builder(CustomSoundNotificationWorker::class.java)
            .setInputData(inputData)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .addTag(WORK_TAG)
            .build()

        // The work is not unique, so every valid push schedules its own request. The tag lets all
        // of them be queried or cancelled together.
        WorkManager.getInstance(context.applicationContext).enqueue(request)
    }
}
