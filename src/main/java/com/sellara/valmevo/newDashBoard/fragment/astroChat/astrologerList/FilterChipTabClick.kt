/*
 * Click handler that passes the bound tab's title to onFilterSelected.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

internal class FilterChipTabClick(
    private val onFilterSelected: (String) -> Unit,
    private val tab: AstroFilterTab
) : () -> Unit {
    override fun invoke() = onFilterSelected(tab.title)
}
