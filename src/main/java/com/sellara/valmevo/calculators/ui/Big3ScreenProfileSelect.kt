/*
 * Hands the tapped profile to the callback, then hides the bottom sheet.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.material3.SheetState
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

private suspend fun onProfileSelectedAndHide(
    profile: NewProfileListModel,
    onProfileSelected: (NewProfileListModel) -> Unit,
    sheetState: SheetState
) {
    onProfileSelected(profile)
    // Runs after the callback, so the selection is applied without waiting for the hide animation
    // to finish.
    sheetState.hide()
}
