/*
 * Sorts posts newest first: swapping the arguments to compareValues reverses the natural createdAt
 * order.
 */
package com.sellara.valmevo.community.ui.screens

import com.sellara.valmevo.community.data.models.Post

/**
 * Descending by [Post.createdAt].
 */
private class PostsByCreatedAtDescending : Comparator<Post> {
    override fun compare(a: Post, b: Post): Int = compareValues(b.createdAt, a.createdAt)
}
