/*
 * Fetches the next page of a post's comments, continuing from the cursor held in the given page
 * state.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiResponse
import com.sellara.valmevo.community.network.CommunityPostDetailsPayload

internal suspend fun CommunityViewModel.loadMoreCommentsRequest(
    postId: String,
    pageState: CommentPageState
): CommunityApiResponse<CommunityPostDetailsPayload> {
    val cursor = pageState.cursor
    // The page size here is a fixed 10 rather than a CommunityApiConstants value, and the result
    // also carries the post details.
    return repository.getPostWithComments(
        postId,
        10,
        cursor
    )
}
