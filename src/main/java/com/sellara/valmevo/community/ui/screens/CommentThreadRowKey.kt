/*
 * Builds lazy-list item keys by passing each index and its item to the key function.
 */
package com.sellara.valmevo.community.ui.screens

internal class CommentThreadRowKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
