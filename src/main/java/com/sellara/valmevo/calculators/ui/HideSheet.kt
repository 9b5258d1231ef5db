/*
 * Hides the bottom sheet, suspending until its hide animation completes.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.material3.SheetState

suspend fun hideSheet(
    sheetState: SheetState,
) {
    sheetState.hide()
}
