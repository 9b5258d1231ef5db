package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiConstants

/** Loads the first page of the current user's posts. */
internal suspend fun CommunityViewModel.fetchMyPostsPage() =
    repository.getMyPosts(limit = CommunityApiConstants.INITIAL_MY_POSTS_LIMIT, cursor = null)
