/*
 * Adapts a key function over an index and a message into the index-only key lambda that lazy lists
 * take.
 */
package com.sellara.valmevo.guide.ui

import com.sellara.valmevo.guide.model.GuideMessage

class ItemKey(
    private val key: (Int, GuideMessage) -> Any,
    private val items: List<GuideMessage>
) : (Int) -> Any {
    /**
     * The index must be within items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
