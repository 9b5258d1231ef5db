/*
 * Suspending helper that hands the chosen profile to the caller's callback, then passes the sheet
 * state to hideSheet.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun selectProfile(
    onProfileSelected: (NewProfileListModel) -> Unit,
    profile: NewProfileListModel,
    sheetState: SheetState,
) {
    onProfileSelected(profile)
    // Runs only after the callback returns.
    hideSheet(sheetState)
}
