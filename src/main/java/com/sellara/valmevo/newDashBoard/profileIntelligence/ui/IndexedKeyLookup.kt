/*
 * Returns the key function's result for an index and the item stored there.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

private class IndexedKeyLookup(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
