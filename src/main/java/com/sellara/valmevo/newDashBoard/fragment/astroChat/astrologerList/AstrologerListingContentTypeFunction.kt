/*
 * Gives each listing index a content type of null, so every item shares one type.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

class AstrologerListingContentTypeFunction(private val items: List<AstrologerListingItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
