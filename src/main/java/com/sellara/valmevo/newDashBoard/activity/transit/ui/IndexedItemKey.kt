/*
 * Turns a key function that takes an index and an item into an index-only function by reading
 * items[index].
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

class IndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
