package com.sellara.valmevo.community.ui.screens

// Rows have no content type; the item is still read so the index is checked.
internal class CommentThreadRowType(private val items: List<Any>) : (Int) -> Any? {
    /**
     * Every row reports a null type, so all rows share one content type.
     */
    override fun invoke(index: Int): Any? = items[index].let { null }
}
