package com.sellara.valmevo.community.data

/**
 * Fixed values 10 and null are passed along with postId.
 */
internal suspend fun CommunityViewModel.fetchPostDetails(postId: String) =
    repository.getPostWithComments(postId, 10, null)
