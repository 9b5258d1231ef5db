package com.sellara.valmevo.community.data

/** Fetches the next page of notifications after [cursor]. */
internal suspend fun CommunityViewModel.fetchNotificationsPage(cursor: String?) =
    repository.getNotifications(limit = 25, cursor = cursor)
