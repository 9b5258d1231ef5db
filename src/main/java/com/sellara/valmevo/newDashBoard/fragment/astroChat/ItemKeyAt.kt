/*
 * Maps an index to the key that key computes for that item.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
