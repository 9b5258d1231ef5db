/*
 * Requests saved posts in pages of 25, continuing from the given cursor.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.fetchSavedPostsPage(cursor: String?) =
    repository.getSavedPosts(limit = 25, cursor = cursor)
