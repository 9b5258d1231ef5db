/*
 * Hides the given sheet state, suspending until the hide completes, so it needs a coroutine.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.material3.SheetState

suspend fun hideProfileSheet(profileSheetState: SheetState) {
    profileSheetState.hide()
}
