/*
 * Fetches the first feed page through the view model's repository, filtered by hashtag when one is
 * given.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiConstants
import com.sellara.valmevo.community.network.CommunityApiResponse
import com.sellara.valmevo.community.network.CommunityPost

internal suspend fun CommunityViewModel.loadFeedRequest(requestedHashtag: String?): CommunityApiResponse<List<CommunityPost>> {
    return repository.getFeed(
        CommunityApiConstants.INITIAL_FEED_LIMIT,
        null,
        requestedHashtag
    )
}
