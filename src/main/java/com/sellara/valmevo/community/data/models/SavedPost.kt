/*
 * Records one post saved by one user, with createdAt kept as text.
 */
package com.sellara.valmevo.community.data.models

data class SavedPost(
    val id: String,
    val userId: String,
    val postId: String,
    val createdAt: String
)
