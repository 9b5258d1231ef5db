/*
 * Click callback that hands its fixed page to onRemove; each bookmark row remembers one.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

internal class BookmarkRemoveAction(
    private val onRemove: (Int) -> Unit,
    private val page: Int,
) : Function0<Unit> {
    override fun invoke() {
        onRemove(page)
    }
}
