/*
 * Maps a list index to the key computed for the item there.
 */
package com.sellara.valmevo.community.ui.screens

private class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
