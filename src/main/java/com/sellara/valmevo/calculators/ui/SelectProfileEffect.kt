/*
 * Passes the chosen profile to the caller's callback, then suspends while the sheet hides.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.material3.SheetState
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

private suspend fun selectProfile(
    onProfileSelected: (selected: NewProfileListModel) -> Unit,
    profile: NewProfileListModel,
    sheetState: SheetState
) {
    // Runs before hiding, so the selection is kept even if hide() is cancelled.
    onProfileSelected(profile)
    sheetState.hide()
}
