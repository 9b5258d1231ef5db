/*
 * Hides the profile bottom sheet; the call suspends during the animation.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import androidx.compose.material3.SheetState

internal suspend fun hideProfileSheet(profileSheetState: SheetState) {
    profileSheetState.hide()
}
