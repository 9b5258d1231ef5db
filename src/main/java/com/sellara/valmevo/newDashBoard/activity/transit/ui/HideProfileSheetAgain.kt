/*
 * Suspends while the passed sheet state hides; call it from a coroutine scope.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.material3.SheetState

suspend fun hideProfileSheetAgain(profileSheetState: SheetState) {
    profileSheetState.hide()
}
