/*
 * Suspends while the given sheet state hides the report sheet, so it must be called from a
 * coroutine.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.material3.SheetState

internal suspend fun hideReportSheet(sheetState: SheetState) {
    sheetState.hide()
}
