/*
 * Builds each tab's lazy-list key by passing the index and its item to the given key function.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

internal class IntelligenceTabItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
