/*
 * Forwards the notification id to the repository to mark it read, and returns nothing.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.markNotificationRead(notifId: String) {
    repository.markNotificationRead(notifId)
}
