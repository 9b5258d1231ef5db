package com.valmevo.talk.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.valmevo.talk.R

/** Builds + configures the ongoing-call foreground notification. All visual /
 *  channel-level config lives here so other components don't need to know about
 *  Notification internals. */
internal object TalkNotification {
    /**
     * Changing this id creates a separate channel, and the old one keeps its user settings until
     * it is deleted.
     */
    const val CHANNEL_ID = "talk_call_channel"
    // Identity of the call notification.
    const val NOTIF_ID = 31260

    fun ensureChannel(context: Context) {
        // Channels exist only from API 26; older releases ignore the channel id passed to the
        // builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Most channel settings are fixed once the channel is created, so an existing channel is
        // left as it is, including user changes.
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return
        val ch = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = context.getString(R.string.notification_channel_description)
            // Keeps the ongoing-call notification silent even on devices that would play a default
            // sound.
            setSound(null, null)
            enableVibration(false)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            setShowBadge(false)
        }
        nm.createNotificationChannel(ch)
    }

    /** Build a fresh Notification reflecting the current state. */
    fun build(context: Context, state: CallNotificationState): Notification {
        // The same accent colours the small icon, and on colorized notifications the background
        // too.
        val accent = context.getColor(R.color.colorTalkNotificationAccent)
        // Monochrome glyph as smallIcon; brand color applied via setColor/setColorized.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_talk_notification)
            .setContentTitle(state.title)
            .setContentText(state.subtitle)
            .setContentIntent(state.activityIntent)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            // Plain timestamp instead of a chronometer.
            .setShowWhen(true)
            .setUsesChronometer(false)
            .setColor(accent)
            .setColorized(true)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            // Lock-screen shows full title + subtitle.
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .addAction(
                NotificationCompat.Action.Builder(
                    R.drawable.ic_talk_notification,
                    context.getString(R.string.notification_action_end),
                    state.endIntent,
                ).build()
            )
            .build()
    }
}
