package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiResponse
import com.sellara.valmevo.community.network.CommunityPost

/**
 * Fetches the next page of posts for [roomId], continuing from the cursor held in [pageState].
 */
internal suspend fun CommunityViewModel.fetchRoomFeedPage(
    roomId: String,
    pageState: RoomFeedPageState,
): CommunityApiResponse<List<CommunityPost>> =
    repository.getRoomFeed(roomId = roomId, limit = 5, cursor = pageState.cursor)
