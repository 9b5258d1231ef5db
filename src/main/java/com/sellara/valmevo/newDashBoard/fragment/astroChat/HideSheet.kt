/*
 * Suspends until the given sheet state finishes hiding.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.material3.SheetState

private suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
