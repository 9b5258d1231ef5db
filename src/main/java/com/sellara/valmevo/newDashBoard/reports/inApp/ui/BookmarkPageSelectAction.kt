/*
 * Click callback that hands its fixed page to onPageSelected; each bookmark row remembers one.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

internal class BookmarkPageSelectAction(
    private val onPageSelected: (Int) -> Unit,
    private val page: Int,
) : Function0<Unit> {
    override fun invoke() {
        onPageSelected(page)
    }
}
