package com.sellara.valmevo.notification.custom.types

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.sellara.valmevo.notification.custom.CustomNotificationHandler
import com.sellara.valmevo.notification.custom.CustomNotificationPayload
import com.sellara.valmevo.notification.custom.timer.TimerFormatTransitionWorker
import com.sellara.valmevo.notification.custom.timer.TimerNotificationRenderer

import java.util.concurrent.TimeUnit

/**
 * Countdown timer notification.
 *
 * The end time is calculated once on the device and handed to [TimerNotificationRenderer].
 * Timers of an hour or more are switched to the `00:%s` format just before the final hour,
 * through a main-thread callback backed by a [TimerFormatTransitionWorker]. Showing a new
 * timer cancels any pending transition of the previous one.
 */
object TimerNotification : CustomNotificationHandler {
    private const val SECONDS_PER_HOUR = 3_600L
    private const val SECONDS_PER_TEN_HOURS = 36_000L
    private const val TRANSITION_SETTLE_MILLIS = 25L
    private const val TRANSITION_WORK_NAME = "timer_hour_format_transition"
    private val transitionHandler = Handler(Looper.getMainLooper())
    private var pendingTransition: Runnable? = null

    override val notificationType: String = "TIMER"

    override fun show(
        context: Context,
        payload: CustomNotificationPayload,
        contentIntent: Intent
    ) {
        // Missing, non-numeric, zero or negative durations return here, before the cancel below,
        // so the previous timer's transition stays scheduled.
        val durationSeconds = payload.data["duration_seconds"]
            ?.toLongOrNull()
            ?.takeIf { it > 0L }
            ?: return

        val durationMillis = durationSeconds * 1_000L

        // Capture the target time once.
        val timerEndTime = System.currentTimeMillis() + durationMillis

        // Pad shorter timers to a two-digit hour field; null keeps the renderer's default.
        val displayFormat = when {
            // For example, 1,800 s gives "00:%s" and 7,200 s gives "0%s". 36,000 s or more keeps
            // the renderer's default.
            durationSeconds < SECONDS_PER_HOUR -> "00:%s"
            durationSeconds < SECONDS_PER_TEN_HOURS -> "0%s"
            else -> null
        }

        val appContext = context.applicationContext
        val workManager = WorkManager.getInstance(appContext)

        // A new timer supersedes any still-pending transition from the previous timer.
        pendingTransition?.let(transitionHandler::removeCallbacks)
        pendingTransition = null
        // Removes any pending work under this name, which only the previous timer could have
        // enqueued.
        workManager.cancelUniqueWork(TRANSITION_WORK_NAME)

        TimerNotificationRenderer.post(
            context = appContext,
            title = payload.title,
            body = payload.body,
            contentIntent = contentIntent,
            timerEndTimeMillis = timerEndTime,
            chronometerFormat = displayFormat
        )

        // For 7,200 s the delay is 7,200,000 − (3,600,000 − 25) = 3,600,025 ms, leaving 3,599,975
        // ms on the timer when it fires. Exactly 3,600 s qualifies and gives a 25 ms delay.
        if (durationSeconds >= SECONDS_PER_HOUR) {
            // Switch to the final-hour format shortly before the last hour begins.
            val finalHourDelay = durationMillis - (SECONDS_PER_HOUR * 1_000L - TRANSITION_SETTLE_MILLIS)
            // Reuses the captured end time, so the re-post shows the same countdown rather than a
            // restarted one.
            val hourTransition = Runnable {
                TimerNotificationRenderer.post(
                    context = appContext,
                    title = payload.title,
                    body = payload.body,
                    contentIntent = contentIntent,
                    timerEndTimeMillis = timerEndTime,
                    chronometerFormat = "00:%s"
                )
                // Cleared once run, so the field never holds a spent callback.
                pendingTransition = null
            }
            transitionHandler.postDelayed(hourTransition, finalHourDelay)
            pendingTransition = hourTransition

            // The worker gets the same delay and end time, so it still fires if the process dies
            // and the Handler callback is lost.
            val transitionRequest =
                OneTimeWorkRequest.Builder(TimerFormatTransitionWorker::class.java)
                    .setInitialDelay(finalHourDelay, TimeUnit.MILLISECONDS)
                    .setInputData(
                        Data.Builder()
                            .putString("title", payload.title)
                            .putString("body", payload.body)
                            .putString("content_intent", contentIntent.toUri(Intent.URI_INTENT_SCHEME))
                            .putLong("timer_end_time", timerEndTime)
                            .build()
                    )
                    .build()

            // The worker backs up the in-process callback; REPLACE keeps only the latest transition.
            workManager.enqueueUniqueWork(
                TRANSITION_WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                transitionRequest
            )
        }
    }
}
