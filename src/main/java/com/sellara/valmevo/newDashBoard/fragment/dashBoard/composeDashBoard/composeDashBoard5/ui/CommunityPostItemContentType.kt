/*
 * Gives every post row a null content type after indexing the item list.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

class CommunityPostItemContentType(
    private val items: List<Any>
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    items[index]
    return null
  }
}
