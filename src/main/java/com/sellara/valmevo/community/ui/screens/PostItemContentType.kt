package com.sellara.valmevo.community.ui.screens

import com.sellara.valmevo.community.data.models.Post

/** The content-type function for the post list, mapping an index to the type of its post. */
internal class PostItemContentType(
    private val contentType: (Post) -> Any?,
    private val items: List<Post>,
) : (Int) -> Any? {
    /**
     * Reads the post at index from items, so index must lie inside it.
     */
    override fun invoke(index: Int): Any? { return contentType.invoke(items[index]) }
}
