package com.valmevo.talk.service

import android.app.PendingIntent

/** Snapshot of what the active-call foreground notification should show. Passed to
 *  [CallForegroundService.updateNotification]. */
data class CallNotificationState(
    /** Title text. */
    val title: String,
    /** Body text. */
    val subtitle: String,
    /** Tap-action for the notification. */
    val activityIntent: PendingIntent,
    /** Inline "End call" action button. */
    val endIntent: PendingIntent,
)
