package com.sellara.valmevo.community.ui.screens

import com.sellara.valmevo.community.data.models.Post

import kotlin.comparisons.compareValues

/** Descending [Post.createdAt] order for a post list. */
internal class PostCreatedAtDescending : Comparator<Post> {
    override fun compare(o1: Post, o2: Post): Int {
        val a = o1
        val b = o2
        // Arguments are swapped so newer posts come first; a null createdAt sorts last.
        return compareValues(b.createdAt, a.createdAt)
    }
}
