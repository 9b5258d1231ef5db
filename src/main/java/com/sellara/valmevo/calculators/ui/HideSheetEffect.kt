/*
 * Suspends until the Material 3 sheet finishes animating to its hidden state.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.material3.SheetState

suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
