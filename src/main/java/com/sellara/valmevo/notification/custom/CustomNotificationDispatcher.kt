/*
 * Routes a push data map to the handler picked by its normalized notification_type. handle parses
 * the map into a CustomNotificationPayload, finds the handler, checks notification permission,
 * builds the tap Intent through the caller's callback, then asks the handler to show it. canHandle
 * applies the same trim-and-uppercase rule, so callers can check a type before calling handle.
 */
package com.sellara.valmevo.notification.custom

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import com.sellara.valmevo.notification.custom.types.AstrologyBannerNotification
import com.sellara.valmevo.notification.custom.types.BuyingNotification
import com.sellara.valmevo.notification.custom.types.CustomSoundNotification
import com.sellara.valmevo.notification.custom.types.TimerNotification
import java.util.Locale

object CustomNotificationDispatcher {

    /**
     * Keyed by each handler's own notificationType, but lookups use uppercased input, so a handler
     * whose type has lowercase letters never matches. If two handlers share a type, associateBy
     * keeps the later one.
     */
    private val handlers: Map<String, CustomNotificationHandler> =
        listOf(
            TimerNotification,
            BuyingNotification,
            AstrologyBannerNotification,
            CustomSoundNotification,
        ).associateBy { it.notificationType }

    fun canHandle(notificationType: String?): Boolean {
        return notificationType
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.uppercase(Locale.ROOT)
            ?.let { it in handlers }
            ?: false
    }

    fun handle(
        context: Context,
        data: Map<String, String>,
        createContentIntent: (String?, Map<String, String>) -> Intent,
    ): Boolean {
        val payload = CustomNotificationPayload.from(data) ?: return false
        val handler = handlers[payload.notificationType] ?: return false

        // The payload counts as handled even when it cannot be shown.
        if (!canPostNotifications(context)) return true

        val contentIntent = createContentIntent(payload.destinationType, payload.data)
        handler.show(
            context = context,
            payload = payload,
            contentIntent = contentIntent,
        )
        return true
    }

    private fun canPostNotifications(context: Context): Boolean {
        // Before Android 13 there is no runtime permission for posting notifications, so it is
        // treated as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS,
        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }
}
