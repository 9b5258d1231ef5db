/*
 * Fetches the next page of getMyPosts results after the given cursor, using the pagination page
 * size rather than an initial one.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiConstants
import com.sellara.valmevo.community.network.CommunityApiResponse
import com.sellara.valmevo.community.network.CommunityPost

internal suspend fun CommunityViewModel.loadMoreMyPostsRequest(cursor: String): CommunityApiResponse<List<CommunityPost>> {
    return repository.getMyPosts(
        CommunityApiConstants.PAGINATION_MY_POSTS_LIMIT,
        cursor
    )
}
