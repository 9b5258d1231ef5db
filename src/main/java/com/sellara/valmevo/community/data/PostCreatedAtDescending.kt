/*
 * Sorts posts newest first by comparing their createdAt values in reverse order.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.Post

import kotlin.comparisons.compareValues

class PostCreatedAtDescending<T> : Comparator<Post> {
    /**
     * Passing second before first flips the natural order, so a later createdAt sorts first.
     */
    override fun compare(first: Post, second: Post): Int = compareValues(second.createdAt, first.createdAt)
}
