/*
 * Holds a nullable post and a comment list, plus the same sets, maps, cursor and hasMore fields as
 * FeedSnapshot.
 */
package com.sellara.valmevo.community.network

import com.sellara.valmevo.community.data.models.Comment
import com.sellara.valmevo.community.data.models.Post

data class PostDetailsSnapshot(
    val post: Post?,
    val comments: List<Comment>,
    val savedPostIds: Map<String, String>,
    val feltThisIds: Set<String>,
    val sameTransitIds: Set<String>,
    val roomMappings: Map<String, String>,
    val cursor: String?,
    val hasMore: Boolean,
)
