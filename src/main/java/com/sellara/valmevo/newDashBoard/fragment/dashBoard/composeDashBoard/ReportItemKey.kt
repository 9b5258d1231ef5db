/*
 * Lazy-list key provider that passes the index and the item at that index to the given key
 * function.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

class ReportItemKey(private val key: (Int, Any) -> Any,private val items:List<Any>):Function1<Int, Any>{
    override fun invoke(index: Int): Any = key(index,items[index])
}
