/*
 * Turns a list position into the key that the key function computes for the card at that index.
 */
package com.sellara.valmevo.astropulse.ui

import com.sellara.valmevo.astropulse.models.Cards

class IndexedItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Cards>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
