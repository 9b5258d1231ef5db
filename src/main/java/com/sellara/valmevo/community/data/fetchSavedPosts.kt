/*
 * Requests saved posts from the repository, passing 25 and null, and returns the result unchanged.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.fetchSavedPosts() =
    repository.getSavedPosts(25, null)
