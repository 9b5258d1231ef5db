/*
 * Suspends until the profile sheet's hide animation completes, then returns.
 */
package com.sellara.valmevo.chinese.bazi.ui

import androidx.compose.material3.SheetState

private suspend fun hideProfileSheet(profileSheetState: SheetState) {
    profileSheetState.hide()
}
