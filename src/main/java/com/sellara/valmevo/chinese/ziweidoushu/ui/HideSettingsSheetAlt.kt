/*
 * Hides the settings sheet through the given SheetState; the call suspends.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import androidx.compose.material3.SheetState

internal suspend fun hideSettingsSheetAlt(settingsSheetState: SheetState) {
    settingsSheetState.hide()
}
