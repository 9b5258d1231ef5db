package com.sellara.valmevo.calculators.ui

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet has finished hiding, so call it from a coroutine.
 */
suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
