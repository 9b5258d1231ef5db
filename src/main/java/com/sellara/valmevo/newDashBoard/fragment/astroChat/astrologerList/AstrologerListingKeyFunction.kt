/*
 * Builds a lazy-list key for each index by passing the index and its item to the supplied key
 * lambda.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

class AstrologerListingKeyFunction(private val key: (Int, AstrologerListingItem) -> Any, private val items: List<AstrologerListingItem>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
