/*
 * Suspends the caller until the strength and weakness sheet has finished hiding.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.material3.SheetState

suspend fun hideStrengthWeaknessSheet(
    strengthWeaknessSheetState: SheetState
) {
    strengthWeaknessSheetState.hide()
}
