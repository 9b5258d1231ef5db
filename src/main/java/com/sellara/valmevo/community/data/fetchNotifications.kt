/*
 * Requests notifications sized by the initial notification limit, with null as the second
 * argument.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiConstants

internal suspend fun CommunityViewModel.fetchNotifications() =
    repository.getNotifications(CommunityApiConstants.INITIAL_NOTIFICATION_LIMIT, null)
