/*
 * Fetches the first page of joined rooms through the repository, using the initial limit and a
 * null cursor, so no earlier page is needed.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiConstants
import com.sellara.valmevo.community.network.CommunityApiResponse
import com.sellara.valmevo.community.network.CommunityRoom

internal suspend fun CommunityViewModel.loadJoinedRoomsRequest(): CommunityApiResponse<List<CommunityRoom>> {
    return repository.getJoinedRooms(CommunityApiConstants.INITIAL_JOINED_ROOMS_LIMIT, null)
}
