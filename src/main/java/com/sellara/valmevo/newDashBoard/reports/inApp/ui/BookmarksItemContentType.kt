/*
 * Turns a list index into contentType for the page number stored there; an out-of-range index
 * throws.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

internal class BookmarksItemContentType(
    private val contentType: (Int) -> Any?,
    private val items: List<Int>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
