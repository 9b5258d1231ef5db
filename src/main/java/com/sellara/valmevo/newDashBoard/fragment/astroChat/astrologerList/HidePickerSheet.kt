/*
 * Suspends until the given modal bottom sheet state finishes hiding the sheet.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.material.ModalBottomSheetState

/**
 * Hides the picker sheet.
 */
private suspend fun hidePickerSheet(
    state: ModalBottomSheetState
) {
    state.hide()
}
