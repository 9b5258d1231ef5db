/*
 * Stores the chosen profile on the Loshu receiver, asks loshuViewModel for a report built from it,
 * then suspends until the given sheet has hidden.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.material3.SheetState
import com.sellara.valmevo.newDashBoard.profiles.NewProfileListModel

suspend fun Loshu.fetchLoshuReportAndHideSheet(profile: NewProfileListModel, sheetState: SheetState) {
    selectedProfile.value = (profile)
    // Both day and date take birthDate, and any null field becomes 0 or an empty name.
    loshuViewModel.fetchData(
        NumeroReportRequest(
            day = (selectedProfile.value)?.birthDate ?: 0,
            date = (selectedProfile.value)?.birthDate ?: 0,
            month = (selectedProfile.value)?.birthMonth ?: 0,
            year = (selectedProfile.value)?.birthYear ?: 0,
            fullName = (selectedProfile.value)?.name ?: ""

        )
    )
    sheetState.hide()

}
