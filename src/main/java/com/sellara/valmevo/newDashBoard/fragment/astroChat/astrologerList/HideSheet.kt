/*
 * Suspends until the Material 3 bottom sheet finishes hiding.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.material3.SheetState

private suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
