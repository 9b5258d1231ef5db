package com.sellara.valmevo.calculators.ui

import androidx.compose.material3.SheetState
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

private suspend fun selectProfileAndHide(
    onProfileSelected: (NewProfileListModel) -> Unit,
    profile: NewProfileListModel,
    sheetState: SheetState,
) {
    // The callback runs first, so the selection stands even if hiding is cancelled.
    onProfileSelected(profile)
    sheetState.hide()
}
