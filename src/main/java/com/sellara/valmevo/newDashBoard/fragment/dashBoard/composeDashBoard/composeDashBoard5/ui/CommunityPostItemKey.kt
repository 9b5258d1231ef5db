/*
 * Builds a lazy-list key by passing the index and its item to the supplied key function.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

class CommunityPostItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(index, items[index])
}
