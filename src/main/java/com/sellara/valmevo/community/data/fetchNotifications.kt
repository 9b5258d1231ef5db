package com.sellara.valmevo.community.data

/**
 * Request values 25 and null are fixed; callers cannot override them.
 */
internal suspend fun CommunityViewModel.fetchNotifications() =
    repository.getNotifications(25, null)
