/*
 * Awaits recommended rooms, then common rooms, each with 20 and null, and returns both as a Pair.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.fetchRooms() =
    repository.getRecommendedRooms(20, null) to repository.getCommonRooms(20, null)
