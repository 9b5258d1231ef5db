/*
 * Turns a per-item content type function into an index-based one: the boxed index is unboxed and
 * items[index] passed on.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

private class ItemContentTypeAt(private val contentType: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return invoke((value as Number).toInt())
    }

    fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
