/*
 * Pairs a user with a hidden post, plus a record id and a string timestamp.
 */
package com.sellara.valmevo.community.data.models

data class HiddenPost(
    val id: String,
    val userId: String,
    val postId: String,
    val createdAt: String,
)
