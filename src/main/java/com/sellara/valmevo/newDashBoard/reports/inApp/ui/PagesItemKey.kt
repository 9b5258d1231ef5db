package com.sellara.valmevo.newDashBoard.reports.inApp.ui

// Maps a grid index to the key of the page at that index.
internal class PagesItemKey(
    private val key: (Int) -> Any,
    private val items: List<Int>,
) : Function1<Int, Any> {
    /**
     * The key comes from the page number, not the grid index; an index outside items throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
