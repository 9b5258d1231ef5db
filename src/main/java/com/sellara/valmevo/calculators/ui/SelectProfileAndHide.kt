/*
 * Hands the chosen profile to the callback first, then suspends until the bottom sheet finishes
 * hiding.
 */
package com.sellara.valmevo.calculators.ui

import androidx.compose.material3.SheetState

import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

suspend fun selectProfileAndHide(
    onProfileSelected: (NewProfileListModel) -> Unit,
    profile: NewProfileListModel,
    sheetState: SheetState,
) {
    onProfileSelected(profile)
    sheetState.hide()
}
