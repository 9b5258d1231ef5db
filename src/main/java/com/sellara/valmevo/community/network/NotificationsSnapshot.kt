/*
 * Pairs a notification list with a nullable cursor and hasMore flag.
 */
package com.sellara.valmevo.community.network

import com.sellara.valmevo.community.data.models.Notification

data class NotificationsSnapshot(
    val notifications: List<Notification>,
    val cursor: String?,
    val hasMore: Boolean,
)
