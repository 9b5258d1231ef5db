package com.sellara.valmevo.community.ui.screens

import com.sellara.valmevo.community.data.models.Post

import kotlin.comparisons.compareValues

/** Descending [Post.createdAt] order for a post list. */
internal class PostCreatedAtDescending : Comparator<Post> {
    override fun compare(o1: Post, o2: Post): Int {
        // Arguments are swapped so newer posts come first; a null createdAt sorts last.
        return compareValues(o2.createdAt, o1.createdAt)
    }
}
