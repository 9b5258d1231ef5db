/*
 * Builds a lazy list key by passing each index and its item to key.
 */
package com.sellara.valmevo.features.coupled.ui

private class IndexedItemKey(
    private val key: (index: Int, item: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
