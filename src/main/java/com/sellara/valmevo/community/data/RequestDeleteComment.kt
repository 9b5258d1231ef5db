/*
 * Asks the repository to delete the comment with the given identifier.
 */
package com.sellara.valmevo.community.data

internal suspend fun CommunityViewModel.requestDeleteComment(commentId: String) =
    repository.deleteComment(commentId)
