/*
 * Suspends while the settings sheet animates closed, returning once it is hidden.
 */
package com.sellara.valmevo.chinese.bazi.ui

import androidx.compose.material3.SheetState

private suspend fun hideSettingsSheetAlt(settingsSheetState: SheetState) {
    settingsSheetState.hide()
}
