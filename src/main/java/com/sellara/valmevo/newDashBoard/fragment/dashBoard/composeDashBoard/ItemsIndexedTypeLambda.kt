/*
 * Yields null for every index, after items[index] throws on out-of-range ones.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

class ItemsIndexedTypeLambda(private val items: List<Any?>)
    : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
