/*
 * Turns a per-item key function into an index-based one by looking up items[index].
 */
package com.sellara.valmevo.community.ui.screens

internal class StripItemsKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
