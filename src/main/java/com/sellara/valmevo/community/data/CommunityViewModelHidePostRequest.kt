/*
 * Suspends while the view model's repository hides the post with this id.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.hidePostRequest(postId: String) {
    repository.hidePost(postId)
}
