/*
 * Contract that each custom notification type implements so it can be registered by type and
 * drawn.
 */
package com.sellara.valmevo.notification.custom

import android.content.Context
import android.content.Intent

interface CustomNotificationHandler {
    val notificationType: String
    fun show(context: Context, payload: CustomNotificationPayload, contentIntent: Intent)
}
