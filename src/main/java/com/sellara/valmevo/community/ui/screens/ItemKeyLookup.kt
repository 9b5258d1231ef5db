package com.sellara.valmevo.community.ui.screens

/**
 * Maps a list index to the key its item produces.
 */
private class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
