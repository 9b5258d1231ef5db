/*
 * Suspends until the given bottom sheet has hidden, so it must run in a coroutine.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.material3.SheetState

private suspend fun hideProfileSheet(profileSheetState: SheetState) {
    profileSheetState.hide()
}
