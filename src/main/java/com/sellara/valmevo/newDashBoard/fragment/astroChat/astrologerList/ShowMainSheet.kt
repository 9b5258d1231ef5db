/*
 * Sets the visibility flag to true first, then suspends while ModalBottomSheetState animates the
 * main sheet open.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.astrologerList

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

private suspend fun showMainSheet(mainSheetState: ModalBottomSheetState, showBottomSheet: MutableState<Boolean>) {
    showBottomSheet.value = true
    mainSheetState.show()
}
