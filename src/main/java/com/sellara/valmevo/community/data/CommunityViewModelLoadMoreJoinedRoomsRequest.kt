/*
 * Fetches the joined-rooms page after the given cursor, using the pagination limit rather than the
 * initial limit of the first load.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiConstants
import com.sellara.valmevo.community.network.CommunityApiResponse
import com.sellara.valmevo.community.network.CommunityRoom

internal suspend fun CommunityViewModel.loadMoreJoinedRoomsRequest(cursor: String): CommunityApiResponse<List<CommunityRoom>> {
    return repository.getJoinedRooms(CommunityApiConstants.PAGINATION_JOINED_ROOMS_LIMIT, cursor)
}
