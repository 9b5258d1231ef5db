/*
 * Builds and posts one ongoing countdown notification whose collapsed and expanded custom layouts
 * both hold a chronometer counting down to a wall-clock end time. post converts the remaining
 * wall-clock time into an elapsed-realtime base, makes sure the channel exists, fills both
 * RemoteViews through createRemoteViews and notifies under one fixed id. Because the id is fixed,
 * each call replaces the previous timer notification. Nothing is posted once the end time has
 * passed or while notification permission is missing.
 */
package com.sellara.valmevo.notification.custom.timer

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.sellara.valmevo.R
import com.sellara.valmevo.notification.custom.setOptionalText

/**
 * Posts and updates the persistent timer notification with a stable notification id.
 */
object TimerNotificationRenderer {

    private const val CHANNEL_ID = "timer_notification_channel"
    /**
     * Also used as the PendingIntent request code, so repeated posts reuse and update the same
     * pending intent rather than adding new ones.
     */
    private const val NOTIFICATION_ID = 10_800
    private const val CHANNEL_NAME = "Timer Notifications"
    private const val CHANNEL_DESCRIPTION = "Shows live countdown timer notifications."

    fun post(
        context: Context,
        title: String?,
        body: String?,
        contentIntent: Intent,
        timerEndTimeMillis: Long,
        chronometerFormat: String?
    ) {
        // Example: an end time 90 000 ms after now gives 90 000. Zero or a negative value means
        // the timer is already over, so the early return posts nothing.
        val remainingTimeMillis = timerEndTimeMillis - System.currentTimeMillis()
        if (remainingTimeMillis <= 0L || !canPostNotifications(context)) return

        // The chronometer measures against elapsedRealtime, not wall-clock time, so the remaining
        // time is added to the current realtime. With 90 000 ms left, the view starts at 01:30 and
        // ticks down.
        val chronometerBase = SystemClock.elapsedRealtime() + remainingTimeMillis
        val pendingIntent = PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            contentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel must exist before notify on API 26 and above, or the notification is dropped
        // there.
        createChannel(notificationManager)

        val collapsedContentView = createRemoteViews(
            context = context,
            layoutId = R.layout.notification_timer,
            title = title,
            body = body,
            chronometerBase = chronometerBase,
            chronometerFormat = chronometerFormat
        )

        val expandedContentView = createRemoteViews(
            context = context,
            layoutId = R.layout.notification_timer_expanded,
            title = title,
            body = body,
            chronometerBase = chronometerBase,
            chronometerFormat = chronometerFormat
        )

        // The same remaining time feeds setTimeoutAfter, so the system removes the notification
        // when the countdown reaches zero. Ongoing keeps the user from swiping it away before
        // then.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            // Small icon appears in status bar and top corner
            .setSmallIcon(R.drawable.chart_sun)
            .setColor(ContextCompat.getColor(context, android.R.color.black))
            .setContentTitle(title)
            .setContentText(body)
            // Collapsed/default (non-expanded) view
            .setCustomContentView(collapsedContentView)
            // Expanded view pulled down by user
            .setCustomBigContentView(expandedContentView)
            .setStyle(
                NotificationCompat.DecoratedCustomViewStyle()
            )
            .setWhen(timerEndTimeMillis)
            .setShowWhen(false)
            .setOngoing(true)
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .setTimeoutAfter(remainingTimeMillis)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_EVENT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(pendingIntent)
            .build()

        notificationManager.notify(NOTIFICATION_ID, notification)
    }

    private fun createRemoteViews(
        context: Context,
        layoutId: Int,
        title: String?,
        body: String?,
        chronometerBase: Long,
        chronometerFormat: String?
    ): RemoteViews {
        return RemoteViews(context.packageName, layoutId).apply {
            setOptionalText(R.id.timerTitle, title)
            setOptionalText(R.id.timerBody, body)
            // When both title and body are null, the whole text block is hidden and only the
            // chronometer remains.
            setViewVisibility(
                R.id.timerTextBlock,
                if (title == null && body == null) View.GONE else View.VISIBLE
            )
            // The final true starts the chronometer, so it ticks on its own without further
            // updates from the app.
            setChronometer(
                R.id.timerChronometer,
                chronometerBase,
                chronometerFormat,
                true
            )
            // This makes the chronometer count down toward the base rather than up from it.
            setChronometerCountDown(R.id.timerChronometer, true)
        }
    }

    private fun createChannel(notificationManager: NotificationManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // An existing channel is left untouched, so any settings the user changed on it survive
        // later posts.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) != null) return

        NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH).apply {
            description = CHANNEL_DESCRIPTION
            setShowBadge(true)
        }.also(notificationManager::createNotificationChannel)
    }

    private fun canPostNotifications(context: Context): Boolean {
        // Before API 33 there is no runtime notification permission, so posting is always allowed
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
    }
}
