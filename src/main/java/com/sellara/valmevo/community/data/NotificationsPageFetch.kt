package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiConstants

/** Fetches the next page of notifications after [cursor]. */
internal suspend fun CommunityViewModel.fetchNotificationsPage(cursor: String?) =
    repository.getNotifications(limit = CommunityApiConstants.PAGINATION_NOTIFICATION_LIMIT, cursor = cursor)
