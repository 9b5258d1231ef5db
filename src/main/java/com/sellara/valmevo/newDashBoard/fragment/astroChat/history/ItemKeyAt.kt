/*
 * Turns a per-item key function into an index-based one by looking up items[index]; an
 * out-of-range index throws.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

private class ItemKeyAt(private val key: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
