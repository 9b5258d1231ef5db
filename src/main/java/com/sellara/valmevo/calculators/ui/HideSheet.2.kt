package com.sellara.valmevo.calculators.ui

import androidx.compose.material3.SheetState

private suspend fun hideSheet(
    sheetState: SheetState,
) {
    // Suspends until the hide animation finishes, or throws if it is cancelled.
    sheetState.hide()
}
