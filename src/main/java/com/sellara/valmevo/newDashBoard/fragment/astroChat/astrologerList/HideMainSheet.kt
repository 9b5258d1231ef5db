package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.material.ModalBottomSheetState

/**
 * Hides the main bottom sheet.
 */
private suspend fun hideMainSheet(
    state: ModalBottomSheetState
){
    // Suspends until the hide animation ends, or throws if it is cancelled.
    state.hide()
}
