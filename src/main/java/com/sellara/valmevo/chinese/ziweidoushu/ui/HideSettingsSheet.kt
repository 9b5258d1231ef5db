/*
 * Suspends while the settings bottom sheet animates to its hidden state.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import androidx.compose.material3.SheetState

internal suspend fun hideSettingsSheet(settingsSheetState: SheetState) {
    settingsSheetState.hide()
}
