package com.sellara.valmevo.community.ui.screens

import com.sellara.valmevo.community.data.models.Post

/** The key function for the post list, mapping an index to the key of its post. */
internal class PostItemKey(
    private val key: (Post) -> Any?,
    private val items: List<Post>,
) : (Int) -> Any? {
    /**
     * Index must lie inside items, or this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? { return key.invoke(items[index]) }
}
