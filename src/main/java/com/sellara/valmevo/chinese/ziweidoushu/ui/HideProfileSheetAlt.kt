/*
 * Hides the profile sheet through the state it is given; suspends.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import androidx.compose.material3.SheetState

internal suspend fun hideProfileSheetAlt(profileSheetState: SheetState) {
    profileSheetState.hide()
}
