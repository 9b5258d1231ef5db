package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

/**
 * The result is always null, but an index outside items still throws.
 */
private class IndexedItemLookup(
    private val items: List<Any?>
) : (Int) -> Any? {
    // No content type is assigned to any item.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
