/*
 * Maps an index to the content type that contentType gives for the item at that index.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
