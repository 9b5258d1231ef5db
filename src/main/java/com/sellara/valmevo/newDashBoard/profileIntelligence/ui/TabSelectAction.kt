/*
 * Reports the chosen tab, stores it as the tab to center, and increments a counter so each
 * selection changes state even when the same tab is picked again.
 */
package com.sellara.valmevo.newDashBoard.profileIntelligence.ui

import androidx.compose.runtime.MutableState

internal class TabSelectAction(
    private val onTabSelected: (ProfileTab) -> Unit,
    private val tab: ProfileTab,
    private val tabToCenter: MutableState<ProfileTab?>,
    private val centerRequestCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        onTabSelected(tab)
        tabToCenter.value = tab
        centerRequestCount.value = centerRequestCount.value + 1
    }
}
