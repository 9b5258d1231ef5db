/*
 * Builds a create-post request from the normalized fields and hands it, with the optional image,
 * to the repository.
 */
package com.sellara.valmevo.community.data

import android.net.Uri
import com.sellara.valmevo.community.network.CreatePostRequest

/**
 * Null tagged users become an empty list, while the other nullable fields pass through as null.
 */
internal suspend fun CommunityViewModel.requestCreatePost(
    sanitizedText: String,
    taggedUserIds: List<Long>?,
    normalizedHashtag: String?,
    remoteRoomId: String?,
    normalizedAppDeeplink: String?,
    normalizedDeeplinkName: String?,
    image: Uri?,
) = repository.createPost(
    CreatePostRequest(
        sanitizedText,
        taggedUserIds.orEmpty(),
        normalizedHashtag,
        remoteRoomId,
        normalizedAppDeeplink,
        normalizedDeeplinkName,
    ),
    image,
)
