/*
 * Loads a post together with its comments, capped by the initial comment limit, passing null last.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiConstants

internal suspend fun CommunityViewModel.fetchPostDetails(postId: String) =
    repository.getPostWithComments(postId, CommunityApiConstants.INITIAL_COMMENT_LIMIT, null)
