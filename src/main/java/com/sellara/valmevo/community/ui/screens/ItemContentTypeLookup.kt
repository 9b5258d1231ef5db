/*
 * Maps a list index to the result of contentType for the item at that index.
 */
package com.sellara.valmevo.community.ui.screens

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
