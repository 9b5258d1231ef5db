/*
 * Turns the `key` function over `items` into an index-to-key lookup. An index outside the list
 * throws.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

class TransitHeaderItemKeys(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
