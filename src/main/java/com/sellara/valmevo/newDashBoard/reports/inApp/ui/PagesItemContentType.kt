/*
 * Maps a grid index to the content type of the page at that index.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

internal class PagesItemContentType(
    private val contentType: (Int) -> Any?,
    private val items: List<Int>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
