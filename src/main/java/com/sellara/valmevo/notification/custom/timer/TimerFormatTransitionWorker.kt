/*
 * Background job that reposts the timer notification with the fixed chronometer format "00:%s",
 * reading the title, body, end time and a serialized content intent from its input data. A missing
 * or unparsable intent fails the job without posting anything. Otherwise the renderer is called
 * and success is returned, even when the renderer decides not to post.
 */
package com.sellara.valmevo.notification.custom.timer

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Updates persistent timer notifications when the live chronometer format should change.
 */
class TimerFormatTransitionWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        // A missing end time reads as 0, which the renderer treats as already expired, so nothing
        // is shown.
        val timerEndTimeMillis = inputData.getLong(KEY_END_TIME, 0L)
        val contentIntent = inputData.getString(KEY_CONTENT_INTENT)
            ?.let { intentUri -> runCatching { Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME) }.getOrNull() }
            ?: return Result.failure()

        TimerNotificationRenderer.post(
            context = applicationContext,
            title = inputData.getString(KEY_TITLE),
            body = inputData.getString(KEY_BODY),
            contentIntent = contentIntent,
            timerEndTimeMillis = timerEndTimeMillis,
            chronometerFormat = "00:%s"
        )
        return Result.success()
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"
        const val KEY_END_TIME = "timer_end_time"
        const val KEY_CONTENT_INTENT = "content_intent"
    }
}
