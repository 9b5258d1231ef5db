/*
 * Holds a list of feed posts, string sets and maps, and a nullable cursor with a hasMore flag.
 */
package com.sellara.valmevo.community.network

import com.sellara.valmevo.community.data.models.Post

data class FeedSnapshot(
    val posts: List<Post>,
    val showDeepLink: Boolean,
    val savedPostIds: Map<String, String>,
    val feltThisIds: Set<String>,
    val sameTransitIds: Set<String>,
    val roomMappings: Map<String, String>,
    val cursor: String?,
    val hasMore: Boolean,
)
