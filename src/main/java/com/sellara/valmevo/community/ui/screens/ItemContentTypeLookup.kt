package com.sellara.valmevo.community.ui.screens

/**
 * Maps a list index to the content type its item produces.
 */
private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
