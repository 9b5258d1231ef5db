/*
 * Runs as a WorkManager job that turns its input data into a notification with a sound. doWork
 * fetches or reuses the sound through NotificationSoundStore and makes sure a high-importance
 * channel carrying that sound exists. It then builds the notification with an optional tap intent
 * and posts it when permission allows. Download IOExceptions are retried a limited number of
 * times; any other stop ends the job for good.
 */
package com.sellara.valmevo.notification.custom.sound

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.sellara.valmevo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.IOException

/**
 * Posts a CUSTOM_SOUND push (see CustomSoundNotification): downloads the sound once into
 * NotificationSoundStore and posts the notification on a channel that plays it. Input: title,
 * sub_text, sound_url, sound_key, image_url, content_intent_uri, notification_id.
 */
class CustomSoundNotificationWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Without a URL nothing can be played, and a retry would not change that, so the job fails
        // at once.
        val soundUrl = inputData.getString("sound_url") ?: return Result.failure()
        // Defaults to 1; posting under an id that is already shown replaces that notification.
        val notificationId = inputData.getInt("notification_id", 1)
        val sound = try {
            withContext(Dispatchers.IO) {
                NotificationSoundStore.getOrDownload(applicationContext, OkHttpClient(), soundUrl, inputData.getString("sound_key"))
            }
        } catch (e: IOException) {
            // runAttemptCount starts at 0, so with MAX_ATTEMPTS 3 the runs counted 0, 1 and 2 ask
            // for a retry and the fourth run fails: four downloads at most.
            return if (runAttemptCount < MAX_ATTEMPTS) Result.retry() else Result.failure()
        } catch (e: IllegalArgumentException) {
            return Result.failure()
        }

        // A channel's sound is fixed once created, so each sound gets its own channel.
        val channelId = "custom_sound_${sound.id.take(16)}"
        val manager = applicationContext.getSystemService(NotificationManager::class.java) ?: return Result.failure()
        // Channels exist only from Android O; below it, the sound comes from setSound on the
        // notification itself. An existing channel is left alone, since its sound could not be
        // changed anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            val channel = NotificationChannel(channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            channel.setSound(
                sound.uri,
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            manager.createNotificationChannel(channel)
        }

        // An absent or unparsable intent URI just leaves the notification without a tap action.
        // The notification id doubles as the request code, so different notifications keep
        // separate PendingIntents, while FLAG_UPDATE_CURRENT refreshes the extras for a repeated
        // id.
        val contentIntent = inputData.getString("content_intent_uri")
            ?.let { runCatching { Intent.parseUri(it, Intent.URI_INTENT_SCHEME) }.getOrNull() }
            ?.let {
                PendingIntent.getActivity(
                    applicationContext, notificationId, it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.chart_sun)
            .setContentTitle(inputData.getString("title"))
            .setContentText(inputData.getString("sub_text"))
            .setSound(sound.uri)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        // From Android 13, posting needs POST_NOTIFICATIONS; without it nothing is shown, yet the
        // job still reports success and is not retried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                applicationContext, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            NotificationManagerCompat.from(applicationContext).notify(notificationId, notification)
        }
        return Result.success()
    }

    private companion object {
        const val CHANNEL_NAME = "Special sounds"
        const val MAX_ATTEMPTS = 3
    }
}
