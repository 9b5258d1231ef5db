/*
 * Decides whether the current user owns a Post or Comment, matching on either user id or anonymous
 * handle.
 */
package com.sellara.valmevo.community.data.models

/**
 * Blank values never match, so two empty ids are not ownership; ids "u1" and "u1" with blank
 * handles still return true.
 */
fun Post.isOwnedBy(currentUserId: String, currentAnonymousHandle: String): Boolean {
    return (currentUserId.isNotBlank() && userId.isNotBlank() && userId == currentUserId) ||
            (currentAnonymousHandle.isNotBlank() && anonymousHandle.isNotBlank() && anonymousHandle == currentAnonymousHandle)
}

fun Comment.isOwnedBy(currentUserId: String, currentAnonymousHandle: String): Boolean {
    return (currentUserId.isNotBlank() && userId.isNotBlank() && userId == currentUserId) ||
            (currentAnonymousHandle.isNotBlank() && anonymousHandle.isNotBlank() && anonymousHandle == currentAnonymousHandle)
}
