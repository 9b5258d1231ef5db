/*
 * Returns null for every index, but reads items[index] first, so out-of-range indices still throw.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

class NullItemLookup(
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
