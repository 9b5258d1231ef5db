package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

/** Looks up the content type of the item at an index. */
private class ItemContentTypeLookup(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws if index is outside items. A null content type is allowed.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
