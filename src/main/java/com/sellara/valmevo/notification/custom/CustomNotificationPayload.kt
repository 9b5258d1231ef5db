/*
 * Turns a raw push data map into typed fields and returns null when notification_type is missing
 * or blank. The type is trimmed and uppercased; the other fields are trimmed, and blank ones
 * become null.
 */
package com.sellara.valmevo.notification.custom

import java.util.Locale

data class CustomNotificationPayload(
    val notificationType: String,
    val destinationType: String?,
    val title: String?,
    val body: String?,
    val data: Map<String, String>,
) {
    /**
     * Reads any extra key from the unchanged original map, using the same rule that turns blank
     * values into null.
     */
    fun optionalValue(key: String): String? = data[key]?.trim()?.takeIf { it.isNotEmpty() }

    companion object {
        fun from(data: Map<String, String>): CustomNotificationPayload? {
            val notificationType = data["notification_type"]
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?.uppercase(Locale.ROOT)
                ?: return null

            return CustomNotificationPayload(
                notificationType = notificationType,
                destinationType = data["type"]?.trim()?.takeIf { it.isNotEmpty() },
                title = data["title"]?.trim()?.takeIf { it.isNotEmpty() },
                body = data["body"]?.trim()?.takeIf { it.isNotEmpty() },
                data = data,
            )
        }
    }
}
