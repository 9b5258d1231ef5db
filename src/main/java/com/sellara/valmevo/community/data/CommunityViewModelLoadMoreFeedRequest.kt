/*
 * Fetches the feed page after a cursor with the pagination limit. The hashtag filter is read from
 * the UI state, not passed by the caller, so later pages keep whatever filter the current feed
 * uses.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiConstants
import com.sellara.valmevo.community.network.CommunityApiResponse
import com.sellara.valmevo.community.network.CommunityPost

internal suspend fun CommunityViewModel.loadMoreFeedRequest(
    cursor: String,
    state: CommunityUiState
): CommunityApiResponse<List<CommunityPost>> {
    val normalizedHashtag = state.activeFeedHashtag
    return repository.getFeed(
        CommunityApiConstants.PAGINATION_FEED_LIMIT,
        cursor,
        normalizedHashtag
    )
}
