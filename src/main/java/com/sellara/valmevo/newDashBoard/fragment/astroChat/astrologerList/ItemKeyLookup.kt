package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

/** Looks up the key of the item at an index. */
private class ItemKeyLookup(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws if index is outside items. The key function must not return null.
     */
    override fun invoke(index: Int) = key(items[index])
}
