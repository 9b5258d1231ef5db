/*
 * Sends a comment or reply to the repository, turning a null tagged-user list into an empty one.
 */
package com.sellara.valmevo.community.data

import android.net.Uri

internal suspend fun CommunityViewModel.requestAddComment(
    postId: String,
    sanitizedText: String,
    parentId: String?,
    taggedUserIds: List<Long>?,
    image: Uri?,
) = repository.addComment(postId, sanitizedText, parentId, taggedUserIds.orEmpty(), image)
