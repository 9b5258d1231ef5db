package com.sellara.valmevo.community.data

/** Loads the first page of the current user's posts. */
internal suspend fun CommunityViewModel.fetchMyPostsPage() =
    repository.getMyPosts(limit = 25, cursor = null)
