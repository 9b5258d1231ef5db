package com.sellara.valmevo.calculators.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheet(sheetState: SheetState) {
    // Suspends until the hide animation ends or the coroutine is cancelled.
    sheetState.hide()
}
