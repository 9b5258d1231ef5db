/*
 * Loads the feed for roomId from the repository, passing 5 and then null.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.fetchRoomFeed(roomId: String) =
    repository.getRoomFeed(roomId, 5, null)
