/*
 * Suspends until the sheet finishes hiding, so it must run inside a coroutine.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.material3.SheetState

private suspend fun hideSheetState(sheetState: SheetState) { sheetState.hide() }
