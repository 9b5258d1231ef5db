/*
 * Clears the selected index before suspending, so it is reset even if the hide animation is
 * cancelled.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

suspend fun hideInfoSheetAndClearSelection(
    selectedIndex: MutableState<Int?>,
    infoSheetState: SheetState,
) {
    selectedIndex.value = null
    infoSheetState.hide()
}
