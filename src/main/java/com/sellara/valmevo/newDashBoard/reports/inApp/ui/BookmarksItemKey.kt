package com.sellara.valmevo.newDashBoard.reports.inApp.ui

// Maps a list index to the key of the bookmarked page at that index.
internal class BookmarksItemKey(
    private val key: (Int) -> Any,
    private val items: List<Int>,
) : Function1<Int, Any> {
    /**
     * The key comes from the page number, not the list index; an index outside items throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
